package com.ixvitor.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads pictures into views with Glide.
 */
public class GlideUtils {

    public static void load(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).into(view);
    }

    public static void load(Context context, ImageView view, String path) {
        Glide.with(context).load(new File(path)).into(view);
    }
}
