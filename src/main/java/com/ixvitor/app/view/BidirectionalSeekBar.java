/*
 * Maps progress to an x position so that thumb centres run from one radius inside the left edge to
 * one radius inside the right edge, with the radius a quarter of the view height. A touch picks
 * the nearer thumb on down, moves it on each move through the clamping setters, and calls the
 * listener on up. The programmatic setters only redraw and never call the listener.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs, left and right, each at a progress from 0 to 1000; the left one stays at
 * or below the right one. Dragging a thumb reports both progresses when it is let go.
 */
public class BidirectionalSeekBar extends View {
    private static final float MAX = 1000f;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(float leftValue, float rightValue);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leftProgress;
    /**
     * The band starts covering the whole bar.
     */
    private float rightProgress = MAX;
    private boolean draggingLeft;
    private OnSeekBarChangeListener listener;

    public BidirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFFBDBDBD);
        track.setStrokeWidth(6);
        band.setColor(0xFF238DFA);
        band.setStrokeWidth(6);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    /**
     * Clamped to 0..rightProgress, so the left thumb can't pass the right one: setting 1200 with
     * the right thumb at 800 gives 800.
     */
    public void setLeftProgress(float progress) {
        leftProgress = Math.max(0, Math.min(progress, rightProgress));
        invalidate();
    }

    /**
     * Clamped to leftProgress..1000, the mirror of setLeftProgress.
     */
    public void setRightProgress(float progress) {
        rightProgress = Math.min(MAX, Math.max(progress, leftProgress));
        invalidate();
    }

    private float radius() {
        return getHeight() / 4f;
    }

    /**
     * With width 1000 and height 40, the radius is 10, so progress 500 sits at 10 + 0.5 × 980 =
     * 500.
     */
    private float x(float progress) {
        return radius() + progress / MAX * (getWidth() - 2 * radius());
    }

    private float progress(float x) {
        // The inverse of x, clamped to 0..1000 so that a touch beyond either end pins the thumb
        // there.
        return Math.max(0, Math.min(MAX, (x - radius()) / (getWidth() - 2 * radius()) * MAX));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(radius(), y, getWidth() - radius(), y, track);
        canvas.drawLine(x(leftProgress), y, x(rightProgress), y, band);
        canvas.drawCircle(x(leftProgress), y, radius(), band);
        canvas.drawCircle(x(rightProgress), y, radius(), band);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = progress(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties, including both thumbs at one spot, choose the right thumb.
                draggingLeft = Math.abs(at - leftProgress) < Math.abs(at - rightProgress);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    setLeftProgress(at);
                } else {
                    setRightProgress(at);
                }
                return true;
            // Only the release reports, so the listener gets the final pair once per drag.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onProgressChanged(leftProgress, rightProgress);
                }
                return true;
            default:
                // Other actions, such as cancel, go to View's default handling.
                return super.onTouchEvent(event);
        }
    }
}
