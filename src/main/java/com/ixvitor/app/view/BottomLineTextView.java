/*
 * Underlines the text in deepskyblue whenever its current text color is that same color; any other
 * color leaves a plain text view. Each constructor sets up the line paint once, and onDraw reuses
 * it on every redraw.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixvitor.app.R;

public class BottomLineTextView extends AppCompatTextView {
    /**
     * Paint for the underline only; changing it never alters the text color.
     */
    Paint linePaint;

    public BottomLineTextView(Context context) {
        super(context);
        init();

    }

    public BottomLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.deepskyblue));
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The width is in pixels, and the line in onDraw is centred on the view's bottom edge.
        linePaint.setStrokeWidth(10);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the underline lands on top of it.
        super.onDraw(canvas);

        // underline the text only while it is shown in the highlight color
        if(getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.deepskyblue)) {
            // The line is drawn at getHeight(), the view's own bottom in the canvas's coordinates.
            canvas.drawLine(getLayout().getPrimaryHorizontal(0), getHeight(), getLayout().getPrimaryHorizontal(getText().toString().length()), getHeight(), linePaint);
        }
    }
}
