package com.ixvitor.app.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Places a listening point's views over its body picture, given in coordinates of the 645-pixel
 * wide design and scaled to the screen width: the start and stop icons centred on the point, the
 * time label under them.
 */
public class ListenMapPoint {
    private static final float DESIGN_WIDTH = 645f;
    private static int screenWidth;

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static void setViewLocation(ImageView start, ImageView close, TextView time, int x, int y) {
        float scale = screenWidth / DESIGN_WIDTH;
        int cx = Math.round(x * scale);
        int cy = Math.round(y * scale);
        int iconHeight = place(start, cx, cy);
        place(close, cx, cy);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) time.getLayoutParams();
        params.leftMargin = cx - iconHeight / 2;
        params.topMargin = cy + iconHeight / 2;
        time.setLayoutParams(params);
    }

    private static int place(View view, int cx, int cy) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = cx - params.width / 2;
        params.topMargin = cy - params.height / 2;
        view.setLayoutParams(params);
        return params.height;
    }
}
