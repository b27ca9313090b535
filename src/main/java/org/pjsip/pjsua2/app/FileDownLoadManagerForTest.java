/*
 * Collects 16-bit audio frames into a PCM file and turns it into a WAV when playback stops.
 * whiteToFile queues each frame in a synchronized list and starts one SaveFileThread if none is
 * running. That thread appends queued frames, oldest first, to a timestamped .pcm file in the
 * app's files dir. It keeps going until MyAudioTrackManager reports it is no longer started and
 * the queue is empty. It then converts the file at 8000 Hz, mono, 2-byte samples and deletes the
 * .pcm.
 */
package org.pjsip.pjsua2.app;

import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.PcmToWavUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileDownLoadManagerForTest {
    private List<short[]> list = Collections.synchronizedList(new ArrayList<short[]>());
    private static volatile FileDownLoadManagerForTest instance;
    private static int sampleRateInHz = 8000;
    private SaveFileThread thread;
    private boolean isThreadStart;
    private static int mSampBit = 2;

    private FileDownLoadManagerForTest() {
    }

    public static FileDownLoadManagerForTest getInstance() {
        if (instance == null) {
            synchronized (FileDownLoadManagerForTest.class) {
                if (instance == null) {
                    instance = new FileDownLoadManagerForTest();
                }
            }
        }

        return instance;
    }

    /**
     * 将pcm格式的音频转为wav
     */
    public static String savePcm2Wav(File pcmFile) {
        // Files whose name does not end in .pcm are left alone; the WAV path swaps .pcm for .wav
        // in the absolute path, so /x/123.pcm becomes /x/123.wav.
        if (pcmFile != null && pcmFile.getName().endsWith(".pcm")) {
            String wavFileName = new File(pcmFile.getAbsolutePath().replace(".pcm", ".wav")).getAbsolutePath();
            PcmToWavUtils.convertPcm2Wav(pcmFile.getAbsolutePath(), wavFileName, sampleRateInHz, 1, mSampBit);
            LogUtils.e("拷贝数据保存为wav");
            pcmFile.delete();
        }
        return "";
    }

    public byte[] toByteArray(short[] shortArray) {
        int index;
        int iMax;
        // Little-endian: the low byte goes first, so the sample 0x1234 becomes the bytes 0x34,
        // 0x12.
        byte[] byteArray = new byte[shortArray.length * 2];
        for (index = 0, iMax = shortArray.length; index < iMax; ++index) {
            byteArray[2 * index] = (byte) shortArray[index];
            byteArray[2 * index + 1] = (byte) (shortArray[index] >> 8);
        }
        return byteArray;
    }


    public void whiteToFile(short[] buffer) {
        list.add(buffer);
        // The flag keeps one writer thread per recording; the thread clears it only after the WAV
        // is made, so a frame arriving after that starts a new file.
        if (!isThreadStart) {
            isThreadStart = true;
            thread = new SaveFileThread();
            thread.start();
        }
    }

    class SaveFileThread extends Thread {
        @Override
        public void run() {
            File file = new File(Apps.getInstance().getFilesDir() + "/" + System.currentTimeMillis() + ".pcm");
            FileOutputStream fos = null;
            while (MyAudioTrackManager.getInstance().isStart() || list.size() != 0) {
                if (list.size() > 0) {
                    try {
                        // Opened in append mode for each frame, so every write adds to the end of
                        // the same file.
                        fos = new FileOutputStream(file, true);
                        byte[] buff = toByteArray(list.get(0));
                        fos.write(buff, 0, list.get(0).length * 2);
                        // Removed after the write; a frame whose write throws is dropped too, so a
                        // file that cannot be written does not hold the thread forever.
                        list.remove(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        list.remove(0);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // 转换为wav
            savePcm2Wav(file);
            isThreadStart = false;
        }
    }
}
