/*
 * Shows a fixed waveform of Double samples stretched across the full width, with a draggable
 * vertical progress marker. setList replaces the samples and schedules a redraw. onTouchEvent
 * moves the marker and reports it to the listener as a fraction of the width on release, and
 * setProgress places it from such a fraction. onDraw rescales to the data's peak on every draw.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvitor.app.R;
import com.ixvitor.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述:波形播放进度条
 * -------------------------------------------------
 */
public class WaveFromResultView extends View {

    private Paint paint;
    private Paint linePaint;
    private List<Double> list = Collections.synchronizedList(new ArrayList<Double>());
    private float progress = 0;
    private OnSeekBarChangeListener listener;

    public WaveFromResultView(Context context) {
        super(context);
        init();
    }

    public WaveFromResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveFromResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.deepskyblue));
        paint.setStrokeWidth(2);

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn from a copy, so a setList from another thread cannot change it meanwhile.
        List<Double> list = new ArrayList<>(this.list);
        if (list.size() == 0) {
            return;
        }
        // The first sample sits at x = 0 and the last at the full width; for example, 101 samples
        // on 1000 px are 10 px apart. A single sample draws no line, because the loop only draws
        // from i = 1.
        float unitWidth = getWidth() * 1f / (list.size() - 1);
        double min = Collections.min(list);
        double max = Collections.max(list);

        double peak = max > Math.abs(min) ? max : Math.abs(min);
        int height = getHeight();
        double unitHeight = 0;
        if (peak != 0) {
            unitHeight = height / 2f / peak;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                // Adding to the midline plots positive samples below the centre.
                canvas.drawLine((i - 1) * unitWidth, (float) (list.get(i - 1) * unitHeight + height / 2), i * unitWidth, (float) (list.get(i) * unitHeight + height / 2), paint);
            }
        }

        // An 8 px black line marks the current playback position in pixels.
        canvas.drawLine(progress, 0, progress, height, linePaint);
    }

    public void setList(List<Double> list) {
        this.list.clear();
        this.list.addAll(list);
        // postInvalidate lets callers supply data from a non-UI thread.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The marker follows every touch move, kept within the view, but the listener is told only
        // on release.
        progress = Math.max(0, Math.min(event.getX(), getWidth()));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                // Reports a fraction of the width; for example, a release at x = 250 on a 1000 px
                // view gives 0.25.
                listener.onProgressChanged(progress / getWidth());
                LogUtils.e("getWidth = " + getWidth());
            }
        }
        invalidate();
        return true;
    }

    public void setProgress(float progress) {
        // Converts a fraction to pixels and caps it at the width; for example, 0.5 on an 800 px
        // view puts the marker at 400.
        this.progress = progress * getWidth();
        if (this.progress > getWidth()) {
            this.progress = getWidth();
        }
        invalidate();
    }

    /**
     * Receives the marker position as a fraction of the width when a touch ends.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(float progressBar);
    }
}
