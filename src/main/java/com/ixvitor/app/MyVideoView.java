/*
 * A VideoView whose onDraw mirrors its drawing left to right.
 */
package com.ixvitor.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mirror the video horizontally
        canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
        // The pivot is the view's centre, using integer halves: a 1080×1920 view gives 540, 960.
        // This keeps the flipped drawing inside the bounds, and scaling before super.onDraw makes
        // the flip apply to it.
        super.onDraw(canvas);
    }
}
