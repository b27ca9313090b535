/*
 * Tells whether a touch lies outside an EditText's bounds in the window.
 */
package com.ixvitor.app.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Popwindow或者模拟Dialog中的一些touch事件处理
 */
public class EventUtil {
    /**
     * Returns true only for an EditText touched outside its box; null or any other view gives
     * false. Bounds are in window coordinates, so the event's x and y must use the same space.
     * Edges count as outside: with left 100 and width 200, x = 300 gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean condition = false;
        if (v != null && (v instanceof EditText)) {
            //当前获得焦点EditText
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                condition = false;
            } else {
                condition = true;
            }
        }
        return condition;
    }

}
