/*
 * Draws a flat list of levels as a grid of colored cells on black: 64 cells per column, and
 * list.size()/64 columns from left to right. setData stores the list, takes the cell size from the
 * view's size at that moment and posts a redraw. onDraw then colors each cell through evaluate.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class FFTView extends View {
    // 每列 64 个点，xPointNum 为列数
    private int xPointNum;

    private List<Float> pointList;
    private Paint paint;
    /**
     * 255/22 ≈ 11.59 steps per unit, so each 22-unit band sweeps one channel across 0 to 255.
     */
    private float colorRate;

    private float dx, dy;

    public FFTView(Context context) {
        super(context);
        init();
    }

    public FFTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FFTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        //初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);

        colorRate = 255 / 22.0f;
        // 设置背景颜色
        this.setBackgroundColor(Color.BLACK);
    }

    public void setData(List<Float> list) {
        this.pointList = list;
        //这里对数据是1XN的一维列表
        //对应的是时间、频谱以上形成的一个二维数据，如果需要显示多条数据，可以改用二维列表表示
        xPointNum = list.size() / 64;
        // The sizes come from the current width and height, so a call made before layout gives
        // zero-sized cells until setData runs again. Example: 640 values give 10 columns, and a
        // 500 px wide view gives dx = 50. Fewer than 64 values give no columns, and onDraw draws
        // nothing.
        dy = getHeight() / 64f;
        dx = 1.0f * getWidth() / xPointNum;

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制
        for (int i = 0; i < xPointNum; i++) {
            for (int j = 0; j < 64; j++) {
                // Value j of column i is at index i*64+j; j = 0 is the bottom row, between y =
                // 64*dy (the view height) and 63*dy.
                int color = evaluate(pointList.get(i * 64 + j));
                paint.setColor(color);
                canvas.drawRect(i * dx, (64 - j) * dy, (i + 1) * dx, (63 - j) * dy, paint);
            }
        }
    }


    private Integer evaluate(float value) {
        int r, g, b;

        // Yellow at 0 fades to red at -22, then to magenta at -44, then to blue at -66; values
        // above 0 or below -66 are black. Example: -11 gives g = (int)(11.59*11) = 127, so the
        // color is #ff7f00.
        if (value <= 0 && value >= -22) {
            r = 255;
            g = (int) (colorRate * (value + 22));
            b = 0;
        } else if (value <= -22 && value >= -44) {
            r = 255;
            g = 0;
            b = (int) (-colorRate * (value + 22));
        } else if (value <= -44 && value >= -66) {
            r = (int) (colorRate * (value + 66));
            g = 0;
            b = 255;
        } else {
            r = 0;
            g = 0;
            b = 0;
        }

        return Color.parseColor("#" + getRealString(Integer.toHexString(r)) + getRealString(Integer.toHexString(g)) + getRealString(Integer.toHexString(b)));
    }

    public String getRealString(String str) {
        // A channel is 0 to 255, so its hex has one or two digits; one digit gets a leading zero,
        // so 0 becomes "00".
        if (str.length() == 1) {
            return "0" + str;
        } else {
            return str;
        }
    }

    private Integer evaluate(float fraction, Object startValue, Integer endValue) {
        if (fraction > 1.0f) {
            fraction = 1.0f;
        }
        int startInt = (Integer) startValue;

        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return (startA + (int) ((endA - startA) * fraction)) << 24 |
                (startR + (int) ((endR - startR) * fraction)) << 16 |
                (startG + (int) ((endG - startG) * fraction)) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
