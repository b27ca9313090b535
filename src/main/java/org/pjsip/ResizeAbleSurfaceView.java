/*
 * SurfaceView whose size can be forced at run time. Until resize is called, normal measurement
 * applies; afterwards the stored width and height are reported whatever the parent allows.
 */
package org.pjsip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

public class ResizeAbleSurfaceView extends SurfaceView {
    /**
     * -1 marks "not resized"; both values must be set before onMeasure uses them.
     */
    private int mWidth = -1, mHeight = -1;

    public ResizeAbleSurfaceView(Context context) {
        super(context);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (-1 == mWidth || -1 == mHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    /**
     * 设置View需要调整的宽高
     */
    public void resize(int w, int h) {
        Log.e("设置的宽高 ", w + " " + h);
        mWidth = w;
        mHeight = h;
        // Also fixes the surface buffer size to match the view. requestLayout then reruns
        // onMeasure with the stored values.
        getHolder().setFixedSize(mWidth, mHeight);
        //设置完成后重新进行测量
        requestLayout();
        invalidate();
    }

}
