/*
 * Reads sizes from the display metrics and looks up system bar heights by framework dimension
 * name, giving 0 when a name isn't defined.
 */
package com.ixvitor.app.util;

import android.content.Context;

/**
 * Screen metrics, in pixels.
 */
public class ScreenUtils {

    public static int getStatusHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    /** Height of the navigation bar. */
    public static int getDaoHangHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Same value as getScreenWidth under a second name.
     */
    public static int widthPixels(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static int dimension(Context context, String name) {
        // getIdentifier returns 0 when no such resource exists, hence the id > 0 guard.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
