/*
 * Builds a WAV header through WavHeader from the PCM byte count and format values, and writes
 * given header bytes over the start of a file. The PCM size is an input, so the header can only be
 * built once that size is known.
 */
package com.ixvitor.app.wavutils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

//
// 录音字节流添加wav文件头
//
public class WavUtils {
    private static final String TAG = "WavUtils";

    public WavUtils() {
    }

    /**
     * 生成wav文件头
     *
     * @param pcmDataSize       pcm数据大小
     * @param sampleRate        采样率
     * @param numChannels       通道数channels
     * @param bitsPerPerSample  位深
     */
    public static byte[] generateWavFileHeader(long pcmDataSize, int sampleRate, int numChannels, int bitsPerPerSample) {
        // Channel count and bit depth are narrowed to short, so values above 32767 wrap.
        return new WavHeader(pcmDataSize, sampleRate, (short) numChannels, (short) bitsPerPerSample).getHeader();
    }

    /**
     * 写入wav文件头
     *
     * @param wav  wav文件
     * @param header wav文件的头文件数据
     */
    public static void writeHeader(File wav, byte[] header) {
        RandomAccessFile wavRaf = null;
        // Writing at offset 0 overwrites rather than inserts, so the file must already reserve
        // header.length bytes ahead of the samples, or the first samples are replaced. Mode rw
        // creates the file if it is absent. Failures are only logged, so callers cannot tell
        // whether the header was written.
        try {
            //随机读写文件，可以指定开始写入的位置
            wavRaf = new RandomAccessFile(wav, "rw");
            //设置从开始写入
            wavRaf.seek(0);
            //写入文件头数据
            wavRaf.write(header);
            wavRaf.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            try {
                if (wavRaf != null) {
                    wavRaf.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
