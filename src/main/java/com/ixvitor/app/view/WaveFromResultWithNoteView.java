/*
 * Plays back a waveform of short samples with a draggable marker and text notes pinned to
 * horizontal positions. setList computes the scale once from the view's size at that moment, and
 * onDraw reuses it. Notes live in a map from an x pixel position, kept as a string, to its text,
 * and are drawn 50 px below the top. setText shows a pending note at the marker. saveNote stores
 * it in the record's note JSON under the marker's current pixel position, persists the record and
 * redraws the notes, so setData must be called first.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.R;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.model.RecordSaveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述:带备注的波形播放进度条
 * -------------------------------------------------
 */
public class WaveFromResultWithNoteView extends View {

    private Paint paint;
    private Paint linePaint;
    private Paint textPaint;

    private List<Short> list = Collections.synchronizedList(new ArrayList<Short>());
    private float progress = 0;
    private WaveFromResultView.OnSeekBarChangeListener listener;
    /**
     * Note positions in pixels, kept as strings, mapped to note text; onDraw parses each key back
     * to a float.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * height, unitWidth and unitHeight are cached by setList and reused by every onDraw.
     */
    private int height;
    private float unitWidth;
    private float unitHeight;
    /**
     * Pending note text that follows the marker until saved.
     */
    private String nowString = "";
    private RecordSaveData data;


    public WaveFromResultWithNoteView(Context context) {
        super(context);
        init();
    }

    public WaveFromResultWithNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveFromResultWithNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(WaveFromResultView.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.deepskyblue));
        paint.setStrokeWidth(2);

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(8);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        // The note font is loaded from an asset path held in a constant.
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PATH_FOUNTS));
        // 16 sp converted to pixels for the current display density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                canvas.drawLine((i - 1) * unitWidth, list.get(i - 1) * unitHeight + height / 2, i * unitWidth, list.get(i) * unitHeight + height / 2, paint);
            }
        }
        //画线
        if (progress < getWidth()) {
            // When progress reaches the width, for example after setProgress(1f), no marker is
            // drawn.
            canvas.drawLine(progress, 0, progress, height, linePaint);
        }
        if (map.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                // Centre alignment puts each note's middle on its stored x position, with its
                // baseline 50 px from the top.
                canvas.drawText(next.getValue(), Float.valueOf(key), 50, textPaint);
            }
        }
        if (TextUtils.isEmpty(nowString)) {
            return;
        } else {
            canvas.drawText(nowString, progress, 50, textPaint);
        }
    }

    public void setList(List<Short> list) {
        this.list.clear();
        this.list.addAll(list);
        if (this.list.size() == 0) {
            return;
        }
        // The scale uses the current getWidth and getHeight, so it matches the size the view had
        // when setList ran.
        unitWidth = getWidth() * 1f / (this.list.size() - 1);
        float min = Collections.min(this.list);
        float max = Collections.max(this.list);

        // Example: samples from -1000 to 500 give peak 1000; on a 400 px high view, unitHeight is
        // 0.2, so 500 is drawn at 500 × 0.2 + 200 = 300.
        float peak = max > Math.abs(min) ? max : Math.abs(min);
        height = getHeight();
        unitHeight = 0;
        if (peak != 0) {
            unitHeight = height / 2f / peak;
        }
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw touch x becomes the marker position; the listener receives it as a fraction of
        // the width only on release.
        progress = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onProgressChanged(progress / getWidth());
            }
        }
        invalidate();
        return true;
    }

    public void put(Map map) {
        // Replaces the whole note map rather than merging, then redraws.
        this.map = map;
        invalidate();
    }

    public void saveNote() {
        // Text that is blank or only whitespace saves nothing.
        String s = nowString.trim();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String noteJson = data.getNoteJson();
        Map map1;
        if (TextUtils.isEmpty(noteJson)) {
            map1 = new HashMap();
        } else {
            // Existing notes are parsed from the record's JSON so the new note is added to them.
            map1 = JSONObject.parseObject(noteJson, Map.class);
        }
        // The key is the marker's pixel position as text, so a note saved at 412.5 is stored under
        // "412.5" and replaces any note already at that exact position.
        map1.put(getProcress() + "", s);
        data.setNoteJson(JSONObject.toJSON(map1).toString());
        // The record is written with the merged notes before the view's map is swapped for the
        // same map.
        RecordSaveDataManager.getInstance().inserOrReplace(data);
        put(map1);
        nowString = "";
    }

    public void setText(String s) {
        nowString = s;
        invalidate();
    }

    public void setData(RecordSaveData data) {
        this.data = data;
    }

    public void setProgress(float progress) {
        this.progress = progress * getWidth();
        if (this.progress > getWidth()) {
            this.progress = getWidth();
        }
        invalidate();
    }

    /**
     * Returns the marker position in pixels, not a fraction.
     */
    public float getProcress() {
        return progress;
    }

    /**
     * A null map is ignored; unlike put, this does not trigger a redraw.
     */
    public void initMap(Map map) {
        if (map != null) {
            this.map = map;
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(float progressBar);
    }
}
