/*
 * Builds ACTION_SEND intents that attach one file as a content URI, with subject and body from
 * string resources, and starts them. The no-file overload and test share the ZipUtils singleton.
 * test renames it to "test.zip" and zips two files, which also changes the archive the no-file
 * overload attaches afterwards.
 */
package com.ixvitor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixvitor.app.R;

import java.io.File;
import java.util.ArrayList;

import org.pjsip.pjsua2.app.Apps;

/**
 * Every method shares through the "com.ixvitor.app.fileprovider" authority. getUriForFile
 * throws IllegalArgumentException for a file outside that provider's configured paths. Each
 * intent is sent through a chooser of e-mail clients.
 */
public class EmailUtils {

    //发送音频
    public static void sendAudioEmail(Context context) {
        // Attaches the archive in the app's files directory under ZipUtils' current name, so that
        // name must be set and the archive written before this runs.
        Intent intent = new Intent(Intent.ACTION_SEND);
        String content = context.getString(R.string.email_content);
        String title = context.getString(R.string.email_title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        String zipfileName = ZipUtils.getInstance().getZipfileName();
        String zipPath = Apps.getInstance().getFilesDir().getAbsolutePath() + "/" + zipfileName;
        File file = new File(zipPath);
        Uri fileUri = FileProvider.getUriForFile(Apps.getInstance(), "com.ixvitor.app.fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setType("audio/*");
        // The second setType replaces the first, so the MIME type sent is
        // application/octet-stream.
        intent.setType("application/octet-stream");// 此处类型根据文件类型而定，如type= "image/png"
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

    //发送音频
    public static void sendAudioEmail(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String content = context.getString(R.string.email_content);
        String title = context.getString(R.string.email_title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);


        Uri fileUri = FileProvider.getUriForFile(Apps.getInstance(), "com.ixvitor.app.fileprovider",
                file);
        LogUtils.e("获取到的uri = " + fileUri.toString() + "  " + file.getAbsolutePath());
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setType("audio/*");
        // The context must be an Activity, or the cast below throws ClassCastException. The
        // chooser's result returns to that Activity's onActivityResult with request code 1001.
        intent.setType("application/octet-stream");// 此处类型根据文件类型而定，如type= "image/png"
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Choose Email Client"),1001);
    }

    //发送视频
    public static void sendVideoEmail(Context context, File file) {

        // Sends the file as video/mp4 with a subject but no body text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        String title = context.getString(R.string.email_title);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        Uri fileUri = FileProvider.getUriForFile(Apps.getInstance(), "com.ixvitor.app.fileprovider",
                file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);

        intent.setType("video/mp4");
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));

    }

    public static void sendEmailForNewInstance(Context context,File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String content = context.getString(R.string.email_content);
        String title = context.getString(R.string.email_title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        Uri fileUri = FileProvider.getUriForFile(Apps.getInstance(), "com.ixvitor.app.fileprovider",
               file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setType("audio/*");
        intent.setType("application/octet-stream");// 此处类型根据文件类型而定，如type= "image/png"
        // The chooser is started from the same context, so it carries the flag too.
        context.startActivity(Intent.createChooser(intent, "Choose Email Client").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void test(Context context,File file1,File file2) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        String content = context.getString(R.string.email_content);
        String title = context.getString(R.string.email_title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(file1.getAbsolutePath());
        strings.add(file2.getAbsolutePath());
        // Renaming the shared singleton also changes what later calls to sendAudioEmail(Context)
        // attach.
        ZipUtils.getInstance().setZipfileName("test.zip");
        // The archive is built from both absolute paths, and the path AddtoZip returns is the one
        // attached.
        String zipTargetPath = ZipUtils.getInstance().AddtoZip(strings);

        File file = new File(zipTargetPath);

        Uri fileUri = FileProvider.getUriForFile(Apps.getInstance(), "com.ixvitor.app.fileprovider",
                file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);

        intent.setType("audio/*");
        intent.setType("application/octet-stream");// 此处类型根据文件类型而定，如type= "image/png"
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

}
