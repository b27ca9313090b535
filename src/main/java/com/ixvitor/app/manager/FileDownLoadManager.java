/*
 * Records audio by queueing 16-bit sample chunks from callers and letting one background thread
 * append them as little-endian bytes to the PCM file named by AudioPlayManger. The thread keeps
 * polling while AudioPlayManger reports that caching is needed or chunks remain. It then turns the
 * finished PCM into a WAV at 8000 Hz, mono, 16-bit. If setNeedToAAC asked for it, it also encodes
 * an AAC file and deletes the PCM. The queue and the thread-running flag are shared between
 * callers and the writer thread.
 */
package com.ixvitor.app.manager;

import com.ixvitor.app.util.PcmToWavUtils;
import com.ixvitor.app.util.audio.PCMEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pjsip.pjsua2.app.Apps;

public class FileDownLoadManager {


    private boolean needToaac;
    public static volatile FileDownLoadManager instance;

    private SaveFileThread thread;
    private boolean isThreadStart;
    /**
     * Synchronized because whiteToFile adds on the caller's thread while SaveFileThread reads and
     * removes on its own.
     */
    private List<short[]> list = Collections.synchronizedList(new ArrayList<>());

    private FileDownLoadManager() {
    }


    public static FileDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownLoadManager.class) {
                if (instance == null) {
                    instance = new FileDownLoadManager();
                }
            }
        }
        return instance;
    }

    public void whiteToFile(short[] buffer) {
        list.add(buffer);
        // The first chunk after a finished recording starts a new writer thread; later chunks only
        // join the queue.
        if (!isThreadStart) {
            isThreadStart = true;
            thread = new SaveFileThread();
            thread.start();
        }
    }

    public void setNeedToAAC(boolean have) {
        needToaac = have;
    }

    public String savePcm2Wav(File file) {
        if (file != null && file.getName().endsWith(".pcm")) {

            // Only a name ending in ".pcm" is converted; the WAV goes to AudioPlayManger's WAV
            // name, and "" is returned in every case.
            PcmToWavUtils.convertPcm2Wav(file.getAbsolutePath(), new File(AudioPlayManger.getInstance().getWavName()).getAbsolutePath(), sampleRateInHz, 1, mSampBit);

            if (needToaac) {
                pcmToAac(file);
            }
            // Cleared after each conversion, so AAC output must be asked for again for each
            // recording.
            needToaac = false;
        }

        return "";
    }

    private static void pcmToAac(File file) {
        // Encodes at 128000 bits per second with the same 8000 Hz mono settings the WAV uses.
        PCMEncoder mPcmEncoder = new PCMEncoder(128 * 1000, sampleRateInHz, 1);//构造时传入转换码率bitrate，采样率sampleRate和声道数channelCount
        try {
            InputStream inputStream = new FileInputStream(file);
            // For example "rec.pcm" becomes "rec.aac" in the app's files directory.
            File fileAAc = new File(Apps.getInstance().getFilesDir() + "/" + file.getName().replace(".pcm", ".aac"));
            OutputStream outStream = new FileOutputStream(fileAAc);//构造时传入输出目标流
            mPcmEncoder.encode(inputStream, outStream);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The PCM is deleted whether encoding succeeded or threw.
            file.delete();
        }
    }

    private static int mSampBit = 2;//采样精度是16位
    private static int sampleRateInHz = 8000;

    class SaveFileThread extends Thread {
        @Override
        public void run() {
            File file = new File(AudioPlayManger.getInstance().getFileName());

            while (true) {
                // Stopping needs both conditions: caching turned off and every queued chunk
                // written, so chunks that arrive late in a recording still reach the file.
                if (!AudioPlayManger.getInstance().isNeedCache() && list.size() == 0) {
                    break;
                }
                if (list.size() > 0) {

                    FileOutputStream fileOutputStream = null;
                    try {
                        // Opened in append mode for each chunk, so chunks land after earlier ones
                        // in queue order.
                        fileOutputStream = new FileOutputStream(file, true);

                        short[] buffer = list.get(0);
                        byte[] buffer1 = toByteArray(buffer);
                        fileOutputStream.write(buffer1, 0, buffer.length * 2);
                        // Removed after the write; a chunk whose write throws is dropped too, so a
                        // file that cannot be written does not hold the thread forever.
                        list.remove(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                        list.remove(0);
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }

            savePcm2Wav(file);
            // Cleared last, so the next whiteToFile call starts a fresh writer thread.
            isThreadStart = false;
        }
    }

    public byte[] toByteArray(short[] values) {

        int length = values.length;

        // Two bytes per sample, low byte first: 0x1234 gives 0x34 then 0x12, and -2 gives 0xFE
        // then 0xFF.
        byte[] data = new byte[length << 1];

        for (int i = 0; i < length; i++) {

            int temp = i << 1;

            data[temp] = (byte) values[i];

            data[temp + 1] = (byte) (values[i] >> 8);

        }

        return data;

    }

}
