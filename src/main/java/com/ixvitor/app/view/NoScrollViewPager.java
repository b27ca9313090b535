/*
 * A ViewPager whose swiping can be switched off. While isScroll is false, the default, it neither
 * intercepts touches nor drags pages, and it consumes touches that reach it. setCurrentItem always
 * jumps without animation.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    // 是否滑动
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    //是否可以分发事件（事件分发是从上往下的，触屏事件是先经过ViewPager的，得给它的孩子分发）
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);//分发
    }

    //是否可以拦截，是否可以响应滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (isScroll) {
            return super.onInterceptTouchEvent(arg0);//拦截事件，执行onTouchEvent
        } else {
            return false;
        }
    }

    //触屏控制
    //是否可以消费  true：可以   false：不可以
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            return true;//可以消费，该事件由自己处理，就是不让下一个分发了
        }
    }


    /**
     * Pass true to turn swiping on.
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // smoothScroll is false, so even the one-argument form changes the page instantly.
        super.setCurrentItem(item, false);
    }
}
