package com.ixvitor.app.util;

import org.pjsip.pjsua2.app.Apps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips files for sending, into the app's files folder under the current zip name.
 */
public class ZipUtils {
    private static final ZipUtils instance = new ZipUtils();
    private String zipfileName;

    public static ZipUtils getInstance() {
        return instance;
    }

    public String getZipfileName() {
        return zipfileName;
    }

    public void setZipfileName(String zipfileName) {
        this.zipfileName = zipfileName;
    }

    /** Puts each existing file of the list into the zip, under its own name; returns the zip's path. */
    public String AddtoZip(List<String> paths) {
        File zip = new File(Apps.getInstance().getFilesDir(), zipfileName);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String path : paths) {
                File file = path == null ? null : new File(path);
                if (file == null || !file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    FileUtils.copy(in, out);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            LogUtils.e("AddtoZip " + e);
        }
        return zip.getAbsolutePath();
    }
}
