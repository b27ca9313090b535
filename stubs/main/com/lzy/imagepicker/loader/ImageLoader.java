/*
 * Stand-in for the image-picker library's (com.lzy.widget:imagepicker, not served) image loader
 * interface: the app supplies one to draw thumbnails.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
