package com.ixvitor.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Live waveform of the stethoscope sound: TwoLineView's local line, drawn between start() and stop().
 */
public class WaveFromView extends TwoLineView {

    public WaveFromView(Context context) {
        super(context);
    }

    public WaveFromView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
