/*
 * Queues arrays of doubles and lets one background thread append each value as text, followed by a
 * carriage return, to audio.txt in external storage. The thread runs until AudioPlayManger reports
 * that no caching is needed and the queue is empty. It then clears its flag so the next call
 * starts a new thread.
 */
package com.ixvitor.app.manager;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileDownLoadManagerTest {

    private static volatile FileDownLoadManagerTest instance;

    private SaveFileThread thread;
    private boolean isThreadStart;
    /**
     * Shared by callers, who add, and the writer thread, which reads and removes the head.
     */
    private List<double[]> list = Collections.synchronizedList(new ArrayList<>());

    private FileDownLoadManagerTest() {
    }


    public static FileDownLoadManagerTest getInstance() {
        if (instance == null) {
            synchronized (FileDownLoadManagerTest.class) {
                if (instance == null) {
                    instance = new FileDownLoadManagerTest();
                }
            }
        }
        return instance;
    }

    public void whiteToFile(double[] buffer) {
        list.add(buffer);
        if (!isThreadStart) {
            isThreadStart = true;
            thread = new SaveFileThread();
            thread.start();
        }
    }

    class SaveFileThread extends Thread {
        @Override
        public void run() {
            File file = new File(Environment.getExternalStorageDirectory(), "audio.txt");

            while (true) {
                if (!AudioPlayManger.getInstance().isNeedCache() && list.size() == 0) {
                    break;
                }
                if (list.size() > 0) {

                    try {
                        double[] buffer = list.get(0);
                        FileWriter fileWriter = null;
                        try {
                            // Append mode keeps the output of earlier arrays and earlier runs.
                            fileWriter = new FileWriter(file, true);

                            for (int j = 0; j < buffer.length; j++) {
                                // For example {0.5, 1.0} is written as "0.5", "\r", "1.0", "\r".
                                fileWriter.write("" + buffer[j]);
                                fileWriter.write("\r");
                            }
                            fileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Runs even after an IOException, which the inner catch swallows, so an
                        // array whose write fails is dropped rather than retried.
                        list.remove(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            isThreadStart = false;
        }
    }

}
