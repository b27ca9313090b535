/*
 * Horizontal slider drawn as a thin bar with a thick vertical handle line and labelled ticks,
 * giving a progress from 0 to 100. initAttrs sets sizes and paints, and a starting progress of 50
 * when isNeedWords is true. onSizeChanged then builds the bar and places the handle for that
 * progress. A drag moves leftBallX; onTouchEvent clamps it, converts it with getProgressNum and
 * reports it, while setProgress goes the other way through getBall. isNeedWords picks the labels
 * 1/4 to 4 on five ticks, or 1X and 16X at the two ends.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ixvitor.app.R;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.ScreenUtils;

public class SingleScrollSeekBar extends View {

    // 是否需要对应的文字在其上面
    private boolean isNeedWords;

    /**
     * 绘制数据
     */
    private RectF withOutRectF;
    private Paint withOutPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint leftBallPaint;
    // 给圆形滑块添加一个描边
    private Paint leftBallStrokePaint;

    /**
     * 数据参数
     */
    int progress;
    private int withOutColor, leftSolidColor, leftStrokeColor;
    /**
     * Zero until onSizeChanged runs.
     */
    private int totalLength;
    private int realBaseHeight;
    /**
     * leftPd is the inset at each end of the bar, leftBallX is kept within [leftPd, width -
     * leftPd], and ballY is the bar's vertical centre.
     */
    private int leftPd, leftBallX, ballY;
    /**
     * Progress runs from 0 to 100 in steps of 1.
     */
    private int text_left_num, text_right_num, text_min_unit;
    /* 长条的高度,既小线的高度 */
    private int pb_height;
    private int scrollHeight;
    private int offset;

    /**
     * 创建Paint的公共方法*
     *
     * @param color       颜色
     * @param textsize    文字尺寸
     * @param paintstyle  画笔的风格
     * @param strokeWidth 空心线条
     * @return 画笔
     */
    private Paint createPaint(int color, int textsize, Paint.Style paintstyle, int strokeWidth) {
        // All paints share antialiasing, dithering, square caps and round joins; callers vary only
        // the color, text size, style and stroke width.
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setTextSize(textsize);
        paint.setStyle(paintstyle);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * With no attributes, initAttrs sets the defaults.
     */
    public SingleScrollSeekBar(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public SingleScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SingleScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // 初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleScrollSeekBar);
        // Defaults to false when the attribute is absent or attrs is null.
        isNeedWords = typedArray.getBoolean(R.styleable.SingleScrollSeekBar_isNeedWords, false);
        typedArray.recycle();

        if (isNeedWords) {
            // The width is still zero while attributes are read; onSizeChanged sets the real
            // centered start position, that of progress 50.
            leftBallX = getWidth() / 2;
            progress = 50;
        }

        withOutColor = Color.parseColor("#238DFA");
        pb_height = 5;
        leftSolidColor = Color.parseColor("#238DFA");
        leftStrokeColor = Color.parseColor("#777777");
        leftPd = ScreenUtils.dip2px(getContext(), 29);
        // The bar centre sits at 3/5 of the inset. If dip2px returned 87, ballY would be 52 and
        // scrollHeight 17, so the handle would span y 35 to 69.
        realBaseHeight = leftPd * 3 / 5;
        ballY = realBaseHeight;
        scrollHeight = leftPd / 5;
        int ballStrokeWidth = ScreenUtils.dip2px(getContext(), 14);

        text_left_num = 0;
        text_right_num = 100;
        text_min_unit = 1;
        // One pixel, used for the shadow on leftBallStrokePaint and as extra room in onMeasure.
        offset = 1;

        withOutPaint = createPaint(withOutColor, 0, Paint.Style.FILL, 0);
        // The handle is drawn with drawLine, so this stroke width sets its thickness.
        leftBallPaint = createPaint(leftSolidColor, 0, Paint.Style.FILL, ballStrokeWidth);

        leftBallStrokePaint = createPaint(leftStrokeColor, 0, Paint.Style.FILL, 0);
        leftBallStrokePaint.setShadowLayer(offset, offset, offset, Color.parseColor("#777777"));

        linePaint = createPaint(Color.parseColor("#238DFA"), 0, Paint.Style.FILL, 2);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //  绘制滚动条背景
        drawWithOut(canvas);
        // 绘制左侧滑块 ------蓝色对应的竖条
        canvas.drawLine(leftBallX, ballY + scrollHeight, leftBallX, ballY - scrollHeight, leftBallPaint);

        // 绘制文字与对用的小短竖线
        if (textPaint == null) {
            // Built on the first draw; the typeface is loaded from assets at Constant.PATH_FOUNTS.
            textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PATH_FOUNTS));
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        // Labels are centred on their x and use the view's bottom edge as their baseline.
        int baseLine = getHeight();
        int parentWidth = getWidth();
        // 绘制线上的字符
        // 线的长度
        int lineLength = parentWidth - 2 * leftPd;

        // Tick positions use integer division: with lineLength 826 they fall at leftPd + 0, 206,
        // 413, 619 and 826, so the "1" tick matches progress 50.
        if (isNeedWords) {
            // 1/4, 1/2, 1, 2, 4
            canvas.drawText("1/4", leftPd, baseLine, textPaint);
            // 对应竖线
            canvas.drawLine(leftPd, ballY - scrollHeight, leftPd, ballY + scrollHeight, linePaint);

            // 文字
            canvas.drawText("1/2", leftPd + lineLength / 4, baseLine, textPaint);
            // 对应竖线
            canvas.drawLine(leftPd + lineLength / 4, ballY - scrollHeight, leftPd + lineLength / 4, ballY + scrollHeight, linePaint);


            // 文字
            canvas.drawText("1", leftPd + lineLength / 2, baseLine, textPaint);
            // 对应竖线
            canvas.drawLine(leftPd + lineLength / 2, ballY - scrollHeight, leftPd + lineLength / 2, ballY + scrollHeight, linePaint);

            // 文字
            canvas.drawText("2", leftPd + lineLength * 3 / 4, baseLine, textPaint);
            // 对应竖线
            canvas.drawLine(leftPd + lineLength * 3 / 4, ballY - scrollHeight, leftPd + lineLength * 3 / 4, ballY + scrollHeight, linePaint);

            // 文字
            canvas.drawText("4", leftPd + lineLength, baseLine, textPaint);
        } else {
            // 文字
            canvas.drawText("1X", leftPd, baseLine, textPaint);
            // 对应竖线
            canvas.drawLine(leftPd, ballY - scrollHeight, leftPd, ballY + scrollHeight, linePaint);

            // 文字
            canvas.drawText("16X", leftPd + lineLength, baseLine, textPaint);
        }
        // 绘制右侧竖线
        canvas.drawLine(leftPd + lineLength, ballY - scrollHeight, leftPd + lineLength, ballY + scrollHeight, linePaint);

    }


    /**
     * wrap_content 时按滑块尺寸计算高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // match_parent 或者精确定义的宽高 在上面已经处理了
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // Only wrap_content heights are replaced. With leftPd 87 the wanted height is 87*1.6 +
            // 1 = 140.2; taking the max with pb_height + 1 = 6 keeps it, and resolveSize gets 140
            // and caps it at the parent's limit.
            double measureHeight = leftPd * 1.6 + offset;
            measureHeight = Math.max(measureHeight, pb_height + offset);
            measureHeight = resolveSize((int) measureHeight, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), (int) measureHeight);
        }
    }


    /**
     * 画滚动条
     */
    private void drawWithOut(Canvas canvas) {
        canvas.drawRect(withOutRectF, withOutPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, not only a move, ends with clamping, a progress update and a listener call.
        // DOWN only stops the parent from intercepting, so a tap reports the unchanged progress.
        requestFocus();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //请求父组件不拦截本消息，防止父组件有滑动内容
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //接收手指触摸X位置放到leftBallX上
                leftBallX = (int) event.getX();
                break;
        }
        // 限制滑块位置范围
        if (leftBallX < leftPd) {
            leftBallX = leftPd;
        }
        // Uses the measured width, matching the bar end set in onSizeChanged.
        if (leftBallX > getMeasuredWidth() - leftPd) {
            leftBallX = getMeasuredWidth() - leftPd;
        }
        progress = getProgressNum(leftBallX);

        if (null != seekBarChangeListener) {
            seekBarChangeListener.onProgressChanged(progress);
        }
        //执行onDraw()重新绘制
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 根据滑块位置计算进度
     *
     * @param mBallX 滑块X位置
     * @return 进度
     */
    private int getProgressNum(int mBallX) {
        //获取滑块X位置
        int num = mBallX - leftPd;
        //每份所占像素
        float fen = (float) totalLength / (float) ((text_right_num - text_left_num) / text_min_unit);
        // Each step is totalLength / 100 pixels. With width 1000 and leftPd 87, totalLength is 826
        // and a step is 8.26 px, so x = 500 gives round(413 / 8.26) = 50.
        return Math.round(num / fen) * text_min_unit + text_left_num;
    }

    private int getBall(int progress) {
        int realBall = leftPd;
        float fenNum = (text_right_num - text_left_num) / text_min_unit;
        float fenWei = (float) totalLength / fenNum;
        // While text_left_num is 0 this inverts getProgressNum: progress 50 gives 87 + 50 * 8.26 =
        // 500. The step count is an int division before widening to float.
        return (int) (realBall + progress * fenWei);
    }

    /**
     * 滑动监听接口*
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(int leftProgress);
    }

    /**
     * Null until set; onTouchEvent checks it before each call.
     */
    private OnSeekBarChangeListener seekBarChangeListener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBarChangeListener = onSeekBarChangeListener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        //调用此方法会调用onDraw()重新绘图*
        this.invalidate();
    }

    public void setProgress(int progress) {
        // Before layout totalLength is zero, so x becomes leftPd, but progress is kept and
        // onSizeChanged recomputes x from it.
        leftBallX = getBall(progress);
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化滚动条RECT的位置
        withOutRectF = new RectF(leftPd, realBaseHeight - pb_height / (float) 2, getMeasuredWidth() - leftPd, realBaseHeight + pb_height / (float) 2);
        // RECT区域的总长度
        totalLength = getMeasuredWidth() - 2 * leftPd;
        // A size change puts the handle at the progress set so far: at first the center (50) or
        // the left end (0).
        leftBallX = getBall(progress);
    }
}
