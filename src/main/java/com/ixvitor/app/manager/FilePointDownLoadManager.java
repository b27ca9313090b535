/*
 * Queues single double values and lets one background thread append each as comma-terminated text
 * to the file named by AudioPlayManger's image name. Writing continues while caching is needed or
 * values remain. A finished thread clears its flag so the next value starts a new one.
 */
package com.ixvitor.app.manager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilePointDownLoadManager {

    public static volatile FilePointDownLoadManager instance;
    private boolean isThreadStart = false;
    private List<Double> list = Collections.synchronizedList(new ArrayList<>());
    private SaveFileThread thread;

    private FilePointDownLoadManager() {
    }

    public static FilePointDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (FilePointDownLoadManager.class) {
                if (instance == null) {
                    instance = new FilePointDownLoadManager();
                }
            }
        }
        return instance;
    }

    public void whiteToFile(double value) {
        // Values are written in the order they are added; for example 0.5 then 1.25 give
        // "0.5,1.25,".
        list.add(value);
        if (!isThreadStart) {
            isThreadStart = true;
            thread = new SaveFileThread();
            thread.start();
        }
    }

    class SaveFileThread extends Thread {
        @Override
        public void run() {
            File file = new File(AudioPlayManger.getInstance().getImageName());

            while (true) {
                if (!AudioPlayManger.getInstance().isNeedCache() && list.size() == 0) {
                    break;
                }
                if (list.size() > 0) {

                    FileWriter fileWriter = null;
                    try {
                        // The file is reopened in append mode for each value.
                        fileWriter = new FileWriter(file, true);
                        Double data = list.get(0);
                        fileWriter.write(data + ",");
                        // Removed only after a successful write; if the write throws, the head
                        // stays queued and is tried again on the next pass.
                        list.remove(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fileWriter != null) {
                            try {
                                fileWriter.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }

            isThreadStart = false;
        }
    }

}
