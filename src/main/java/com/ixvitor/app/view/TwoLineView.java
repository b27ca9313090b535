/*
 * Draws one of two scrolling waveforms: a local trace in blue or a remote trace in red, each from
 * a rolling window of 560 samples. The two getPoint handlers receive bus events and append a
 * sample to list1 or outList1, but only while that channel's flag is set. start and startRemote
 * each run a 50 ms main-thread ticker that invalidates the view until its flag is cleared. onDraw
 * copies the active buffer and scales it to its peak. openIxviTor and openRemote switch between
 * the channels, and stop and stopRemote reset both buffers to zeros.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvitor.app.R;
import com.ixvitor.app.event.ViewPointEvent;
import com.ixvitor.app.event.ViewPointEventForSip;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.util.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:双通道波形
 * -------------------------------------------------
 */
public class TwoLineView extends View {
    /**
     * Number of samples kept per channel; it also divides the width, so each sample gets one equal
     * horizontal step.
     */
    public static final float POINT_NUM = 560f;
    private Paint paint;
    private Paint remotePaint;
    /**
     * Drawing copy of list1, refilled on every local frame.
     */
    private List<Float> list = Collections.synchronizedList(new ArrayList<Float>());
    /**
     * Incoming local samples, seeded with 560 zeros so onDraw's min and max never see an empty
     * list after init.
     */
    private List<Float> list1 = new ArrayList<Float>();
    private boolean isNeedAddPoint = false;
    private boolean isNeedAddRemote = false;
    /**
     * Drawing copy of outList1, filled the same way for the remote trace.
     */
    private List<Float> outList = Collections.synchronizedList(new ArrayList<Float>());
    private List<Float> outList1 = Collections.synchronizedList(new ArrayList<Float>());

    public TwoLineView(Context context) {
        super(context);
        init();
    }

    public TwoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwoLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.deepskyblue));
        paint.setStrokeWidth(2);

        remotePaint = new Paint();
        remotePaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        remotePaint.setStrokeWidth(2);

        for (int i = 0; i < POINT_NUM; i++) {
            list1.add(0f);
        }
        for (int i = 0; i < POINT_NUM; i++) {
            outList1.add(0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 1120 px wide view gives 2 px per sample.
        float unitWidth = getWidth() / POINT_NUM;
        int height = getHeight();
        // The local trace takes priority, so the remote trace is drawn only while the local flag
        // is off.
        if (isNeedAddPoint) {
            list.clear();
            list.addAll(list1);
            // Removes at most one null entry before min and max compare the values.
            list.remove(null);
            // The scale below uses whichever of min and max has the larger magnitude.
            float min = Collections.min(list);
            float max = Collections.max(list);

            float peak = max > Math.abs(min) ? max : Math.abs(min);
            float unitHeight = 0;
            if (peak != 0) {
                // Example: min -300 and max 200 give peak 300; with height 600, unitHeight is 1,
                // so a sample of 200 is drawn at y = 300 - 200 = 100.
                unitHeight = height / 2f / peak;
            }
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    // Subtracting from the midline puts positive samples above the centre; a flat
                    // zero buffer leaves unitHeight at 0 and draws a line along the middle.
                    canvas.drawLine((i - 1) * unitWidth, height / 2 - list.get(i - 1) * unitHeight, i * unitWidth, height / 2 - list.get(i) * unitHeight, paint);
                }
            }
        } else if (isNeedAddRemote) {
            outList.clear();
            outList.addAll(outList1);
            outList.remove(null);
            float min = Collections.min(outList);
            float max = Collections.max(outList);

            float peak = max > Math.abs(min) ? max : Math.abs(min);
            float unitHeight = 0;
            if (peak != 0) {
                unitHeight = height / 2f / peak;
            }
            for (int i = 0; i < outList.size(); i++) {
                if (i > 0) {
                    canvas.drawLine((i - 1) * unitWidth, height / 2 - outList.get(i - 1) * unitHeight, i * unitWidth, height / 2 - outList.get(i) * unitHeight, remotePaint);
                }
            }
        }
    }

    public void start() {
        isNeedAddPoint = true;
        // Ticks start immediately and repeat every 50 ms, and backpressure drops ticks rather than
        // queuing them; takeWhile invalidates on each tick and completes the stream once
        // isNeedAddPoint reads false.
        Flowable.interval(0, 50, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    invalidate();
                    return isNeedAddPoint;
                }).subscribe();
    }

    public void stop() {
        isNeedAddPoint = false;
        // Both channels' buffers are reset here, and each is refilled with 560 zeros so the next
        // frame has a full, flat window to scale.
        list.clear();
        list1.clear();
        outList.clear();
        outList1.clear();
        for (int i = 0; i < POINT_NUM; i++) {
            list1.add(0f);
            outList1.add(0f);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusManager.getInstance().regiest(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before unregistering clears both flags, so the local and remote interval
        // streams end on their next tick.
        stop();
        isNeedAddRemote = false;
        BusManager.getInstance().unregiest(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void getPoint(ViewPointEvent event) {
        if (isNeedAddPoint) {
            // Keeps the window at 560 entries by removing the oldest before adding, so the trace
            // scrolls left.
            if (list1.size() >= POINT_NUM) {
                list1.remove(0);
            }
            list1.add((float) event.getPoint());
        }
    }

    @Subscribe
    public void getPoint(ViewPointEventForSip event) {
        // Remote samples are dropped unless startRemote has set the flag.
        if (isNeedAddRemote) {
            if (outList1.size() >= POINT_NUM) {
                outList1.remove(0);
            }
            outList1.add(event.getPoint());
        }
    }

    public void closeIxviTor() {
        isNeedAddPoint = false;
        // Clearing the flag stops the ticker, and onDraw then skips the local trace; the zeros are
        // appended after any samples already held.
        for (int i = 0; i < POINT_NUM; i++) {
            list1.add(0f);
        }
        invalidate();
    }

    public void openIxviTor() {
        // Starting local drawing also ends remote drawing and resets both buffers, so only one
        // channel runs at a time.
        if (!isNeedAddPoint) {
            start();
            stopRemote();
        }
    }

    public void openRemote() {
        if (!isNeedAddRemote) {
            // stop() runs after startRemote, so it clears the local flag and resets both buffers
            // for the remote channel.
            startRemote();
            stop();
        }
    }

    public void closeRemote() {
        isNeedAddRemote = false;
        for (int i = 0; i < POINT_NUM; i++) {
            outList1.add(0f);
        }
        invalidate();
    }

    public void startRemote() {
        LogUtils.e("远方 画线");
        isNeedAddRemote = true;
        // Same ticker as start, but it completes when isNeedAddRemote turns false.
        Flowable.interval(0, 50, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    invalidate();
                    return isNeedAddRemote;
                }).subscribe();
    }

    public void stopRemote() {
        LogUtils.e("远方停止 画线");
        // Like stop, but this one clears only the remote flag.
        isNeedAddRemote = false;
        list.clear();
        list1.clear();
        outList.clear();
        outList1.clear();
        for (int i = 0; i < POINT_NUM; i++) {
            list1.add(0f);
            outList1.add(0f);
        }
        invalidate();
    }
}
