package com.ixvitor.app.util;

import java.io.File;

/**
 * File helpers for recordings and their side files.
 */
public class FileUtils {

    /**
     * Deletes the file at path; a null or empty path is ignored.
     */
    public static void deleteFile(String path) {
        if (path != null && !path.isEmpty()) {
            deleteFile(new File(path));
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
