/*
 * Each call adds one global-layout callback on the decor view; the callback keeps the last visible
 * height in its own instance and compares each new height against it.
 */
package com.ixvitor.app.util.keybord;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides, from the height of the window's visible part.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Stays 0 until the first layout, so the first pass only records a height.
     */
    private int visibleHeight;

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener state = new SoftKeyBoardListener();
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = visible.height();
            // A shrink of more than 200 pixels means the keyboard showed: 2000 to 1200 reports
            // keyBoardShow(800). Smaller changes only become the new baseline.
            if (state.visibleHeight != 0 && state.visibleHeight - height > 200) {
                listener.keyBoardShow(state.visibleHeight - height);
            } else if (state.visibleHeight != 0 && height - state.visibleHeight > 200) {
                listener.keyBoardHide(height - state.visibleHeight);
            }
            state.visibleHeight = height;
        });
    }
}
