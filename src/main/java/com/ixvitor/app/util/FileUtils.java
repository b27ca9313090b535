package com.ixvitor.app.util;

import com.ixvitor.app.model.RecordSaveData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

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
     * Deletes a file, or empties a folder and keeps it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            deleteFile(child);
            child.delete();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /** Copies a file; a missing source is skipped. */
    public static void copyFile(String from, String to) {
        if (from == null || !new File(from).isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        } catch (IOException e) {
            LogUtils.e("copyFile " + e);
        }
    }

    /** The whole text of a file, or "" when it can't be read. */
    public static String getStringFromFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            return "";
        }
    }

    /** Exports the recording's point picture as <startTimer>.png. */
    public static void copyFileFromRes(File folder, RecordSaveData data) {
        copyFile(GlideUtils.getBitMap(ImagePointUtils.getRealImageId(data.getPointName())).getPath(),
                new File(folder, data.getStartTimer() + ".png").getPath());
    }

    /** Exports the recording's own picture as <startTimer>.png. */
    public static void copyImageFileFromFile(File folder, RecordSaveData data) {
        copyFile(data.getStemImgPath(), new File(folder, data.getStartTimer() + ".png").getPath());
    }

    /** Exports the recording's sound as <startTimer>.wav. */
    public static void copyAudioFile(File folder, RecordSaveData data) {
        copyFile(data.getUrl(), new File(folder, data.getStartTimer() + ".wav").getPath());
    }

    /** Exports the recording's video as <startTimer>.mp4. */
    public static void copyVideoFile(File folder, RecordSaveData data) {
        copyFile(data.getVideoUrl(), new File(folder, data.getStartTimer() + ".mp4").getPath());
    }
}
