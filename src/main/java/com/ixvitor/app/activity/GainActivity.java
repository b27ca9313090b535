/*
 * Lets the user pick a listening gain from 1 to MAX_GAIN with a seek bar. The bar starts from the
 * value SPManager holds under Constant.SHIFT, and each change the user makes is passed to
 * AudioPlayManger.setShift.
 */
package com.ixvitor.app.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.util.SPManager;

/**
 * Chooses the listening gain (1x to 8x), stored as "kk" and used by the player.
 */
public class GainActivity extends BaseActivity {
    private static final int MAX_GAIN = 8;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gain;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.gain_title);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        TextView value = findViewById(R.id.tv_gain);
        SeekBar bar = findViewById(R.id.sb_gain);
        // SeekBar progress starts at 0, so the bar runs from 0 to 7 and progress p means gain p +
        // 1. For example, a stored gain of 3 puts the thumb at 2, and dragging to 7 sets gain 8.
        bar.setMax(MAX_GAIN - 1);
        // Caps the stored value at MAX_GAIN so that a larger saved value still fits on the bar.
        int stored = Math.min(SPManager.getInstance().getInteger(Constant.SHIFT), MAX_GAIN);
        bar.setProgress(stored - 1);
        value.setText(getString(R.string.gain_value, stored));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value.setText(getString(R.string.gain_value, progress + 1));
                // Changes made in code only update the label. Only drags by the user change the
                // player's gain.
                if (fromUser) {
                    AudioPlayManger.getInstance().setShift(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
