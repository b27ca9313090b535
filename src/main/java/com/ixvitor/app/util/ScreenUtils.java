package com.ixvitor.app.util;

import android.content.Context;

/**
 * Screen metrics.
 */
public class ScreenUtils {

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
