/*
 * Decodes hex-encoded 16-bit audio samples into the shared Start3RingFom queue, and runs a worker
 * thread that drains the queue in blocks of 320 samples. setData starts the worker lazily on its
 * first call, then decodes 320 samples from its string. When isStart is set, stop ends the worker
 * loop through the volatile flag and drops the thread, so the next setData builds a fresh one.
 * play and stop also toggle the separate isStart flag.
 */
package org.pjsip.pjsua2.app;

import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.catchpackage.Start3RingFom;

public class MyAudioTrackManager {
    public volatile static MyAudioTrackManager instance;

    /**
     * Double-checked locking, which relies on the volatile instance field.
     */
    public static MyAudioTrackManager getInstance() {
        if (instance == null) {
            synchronized (MyAudioTrackManager.class) {
                if (instance == null) {
                    instance = new MyAudioTrackManager();
                }
            }
        }
        return instance;
    }

    private boolean isStart;

    private volatile boolean isStartThread = false;

    private Thread thread;

    private MyAudioTrackManager() {
        initThread();
    }

    private void initThread() {
        thread = new Thread(() -> {
            while (isStartThread) {
                // Spins without sleeping until at least 320 samples are queued, then reads and
                // dequeues exactly that many.
                if (Start3RingFom.getInstance().getOverNum() < 320) {
                    continue;
                }
                short[] dL = new short[320];
                for (int i = 0; i < 320; i++) {
                    dL[i] = Start3RingFom.getInstance().getFirst();
                    Start3RingFom.getInstance().outQueue();
                }
            }
        });
    }

    public void play() {
        LogUtils.e("播放 " + isStart);
        if (!isStart) {
            isStart = true;
        }
    }


    public void stop() {
        if (isStart) {
            isStart = false;
            isStartThread = false;
            thread = null;
        }
    }


    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setData(String data) {
        if (!isStartThread) {
            isStartThread = true;
            if (thread == null) {
                initThread();
            }
            // A Thread can be started only once, so a new worker is built after stop has cleared
            // the old one.
            thread.start();
        }

        // Each sample is 4 hex chars in little-endian byte order
        for (int e = 0; e < 320; ) {
            // data must hold at least 1280 characters, since sample e spans characters 4e to 4e+3.
            // For example, "3412" is swapped to "1234" and parsed as 0x1234 = 4660. "FFFF" gives
            // 65535, which the short cast turns into -1.
            String after = replaceBeginAndEnd(data.substring(e * 4, (e + 1) * 4));
            int t = Integer.valueOf(after, 16) & 0xffff;
            short s = (short) t;

            Start3RingFom.getInstance().addData(s);
            e++;
        }
    }


    public static String replaceBeginAndEnd(String str) {
        StringBuilder sb = new StringBuilder("");
        String start = str.substring(2, 4);
        String end = str.substring(0, 2);
        sb.append(start);
        sb.append(end);
        return sb.toString();
    }

    /**
     * With bBigEnding true the high byte comes first, so 0x1234 gives {0x12, 0x34}; otherwise it
     * gives {0x34, 0x12}.
     */
    public byte[] getBytes(short s, boolean bBigEnding) {

        byte[] buf = new byte[2];

        if (bBigEnding)

            for (int i = buf.length - 1; i >= 0; i--) {

                buf[i] = (byte) (s & 0x00ff);

                s >>= 8;

            }

        else

            for (int i = 0; i < buf.length; i++) {

                buf[i] = (byte) (s & 0x00ff);

                s >>= 8;

            }

        return buf;

    }


}
