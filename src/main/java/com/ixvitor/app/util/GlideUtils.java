package com.ixvitor.app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import android.graphics.Bitmap;

import org.pjsip.pjsua2.app.Apps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Loads pictures into views with Glide.
 */
public class GlideUtils {

    public static void load(Context context, ImageView view, int resId) {
        if (!destroyed(context)) {
            Glide.with(context).load(resId).into(view);
        }
    }

    public static void load(Context context, ImageView view, String path) {
        if (!destroyed(context)) {
            Glide.with(context).load(new File(path)).into(view);
        }
    }

    /** Glide refuses a load for a destroyed activity. */
    private static boolean destroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /** The picture resource as a PNG file (blocking: call it off the main thread). */
    public static File getBitMap(int resId) {
        File file = new File(Apps.getInstance().getCacheDir(), resId + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Glide.with(Apps.getInstance()).asBitmap().load(resId).submit().get().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LogUtils.e("getBitMap " + e);
        }
        return file;
    }
}
