/*
 * Downloads whatever a URL returns into the app's private files directory as test.pdf, replacing
 * any earlier copy. It also stores the size the server reports in the static length field. The
 * download blocks the calling thread, and the streams and connection are closed when it ends.
 */
package com.ixvitor.app.pdf;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pjsip.pjsua2.app.Apps;

public class DownLoadPDF {
    private static DownLoadPDF instance;
    /**
     * Set before the body is read. getContentLength gives -1 when the size is unknown or too large
     * for an int.
     */
    public static int length;


    /**
     * Creates the instance on the first call.
     */
    public static DownLoadPDF getInstance() {
        if (instance == null) {
            synchronized (DownLoadPDF.class) {
                if (null == instance) {
                    instance = new DownLoadPDF();
                }
            }
        }
        return instance;
    }

    /**
     * Blocking network I/O, so on Android it must run off the main thread. It throws on a
     * malformed URL, on a failed connect (5 s connect timeout, no read timeout set) and from
     * getInputStream on an HTTP error status.
     */
    public File getFileFromServer(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setDoInput(true);
        conn.connect();

        length = conn.getContentLength();
        InputStream is = conn.getInputStream();
        File file = new File(Apps.getInstance().getFilesDir().getAbsolutePath());
        Log.d("TAG", "path:" + Environment.getDataDirectory().getAbsolutePath());
        if (!file.exists()) {
            file.mkdir();
        }
        // The name is fixed, so each call overwrites the file from the one before.
        File file1 = new File(file, "test.pdf");
        // The streams are closed, and the connection let go, also when a read or write fails.
        try (InputStream in = is; FileOutputStream fos = new FileOutputStream(file1);
             BufferedInputStream bis = new BufferedInputStream(in)) {
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the bytes
            // each read filled.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } finally {
            conn.disconnect();
        }
        return file1;
    }


}
