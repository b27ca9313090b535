/*
 * Connects FFTViewActivity's fields to the views in its layout and routes clicks on three views to
 * the activity's onClick; unbind undoes both. The constructor looks up each view under source with
 * Utils.findRequiredViewAsType, which throws, naming the quoted field, when an id is missing or
 * has the wrong type. The three click views are kept in clickViews so unbind can detach their
 * listeners later. unbind may run only once, because it clears target first and a second call
 * throws.
 */
package com.ixvitor.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvitor.app.view.FFTView;
import com.ixvitor.app.view.WaveFromResultWithNoteView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

/**
 * ButterKnife binding for FFTViewActivity: the spectrum screen's views, and back, play and speed
 * sent to the activity's onClick.
 */
public class FFTViewActivity_ViewBinding implements Unbinder {
    private FFTViewActivity target;
    /**
     * Holds the views for id_back, iv_play and iv_speed in that order. Its length must match the
     * ids array in the constructor, or the loop runs past the array or unbind meets an empty slot.
     */
    private final View[] clickViews = new View[3];

    public FFTViewActivity_ViewBinding(FFTViewActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public FFTViewActivity_ViewBinding(final FFTViewActivity target, View source) {
        this.target = target;

        target.edNote = Utils.findRequiredViewAsType(source, R.id.iv_add_note, "field 'edNote'", EditText.class);
        target.wvMusic = Utils.findRequiredViewAsType(source, R.id.wv_music, "field 'wvMusic'", WaveFromResultWithNoteView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_time_one, "field 'tvTimeOne'", TextView.class);
        target.tvTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_time_two, "field 'tvTimeTwo'", TextView.class);
        target.tvTimeThree = Utils.findRequiredViewAsType(source, R.id.tv_time_three, "field 'tvTimeThree'", TextView.class);
        target.tvTimeFour = Utils.findRequiredViewAsType(source, R.id.tv_time_four, "field 'tvTimeFour'", TextView.class);
        target.tvTimeFive = Utils.findRequiredViewAsType(source, R.id.tv_time_five, "field 'tvTimeFive'", TextView.class);
        target.ivSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'ivSpeed'", ImageView.class);
        target.fvFft = Utils.findRequiredViewAsType(source, R.id.fv_fft, "field 'fvFft'", FFTView.class);
        int[] ids = {R.id.id_back, R.id.iv_play, R.id.iv_speed};
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            // ButterKnife's debouncing listener ignores further clicks until the current one has
            // finished dispatching, so a quick double tap on play reaches onClick only once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        FFTViewActivity target = this.target;
        // Copying target to a local and nulling the field before clearing makes a second unbind
        // fail at once instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edNote = null;
        target.wvMusic = null;
        target.ivPlay = null;
        target.tvTimeOne = null;
        target.tvTimeTwo = null;
        target.tvTimeThree = null;
        target.tvTimeFour = null;
        target.tvTimeFive = null;
        target.ivSpeed = null;
        target.fvFft = null;
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
