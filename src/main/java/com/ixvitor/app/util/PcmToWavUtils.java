package com.ixvitor.app.util;

import com.ixvitor.app.wavutils.WavUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns raw PCM into a WAV file: the 44-byte header, then the samples.
 */
public class PcmToWavUtils {

    /**
     * @param bytesPerSample 2 for 16-bit samples
     */
    public static void convertPcm2Wav(String pcmPath, String wavPath, int sampleRate, int channels, int bytesPerSample) {
        File pcm = new File(pcmPath);
        byte[] header = WavUtils.generateWavFileHeader(pcm.length(), sampleRate, channels, bytesPerSample * 8);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wavPath)) {
            out.write(header);
            FileUtils.copy(in, out);
        } catch (IOException e) {
            LogUtils.e("convertPcm2Wav " + e);
        }
    }
}
