/*
 * Connects RecordHistoryActivity's eleven view fields to its layout and sends clicks on eight
 * views to the activity's onClick; unbind clears every field and listener. Each field lookup
 * throws, naming the quoted field, if the id is missing or has the wrong type. Each click view is
 * also a required lookup. The click views are kept in clickViews so their listeners can be
 * detached, and unbind works only once because it nulls target before clearing.
 */
package com.ixvitor.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvitor.app.view.WaveFromResultView;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

/**
 * ButterKnife binding for RecordHistoryActivity: the result screen's views, and its eight clickable
 * views sent to the activity's onClick.
 */
public class RecordHistoryActivity_ViewBinding implements Unbinder {
    private RecordHistoryActivity target;
    /**
     * One slot for each id in the constructor's ids array, in the same order. The two must have
     * the same length.
     */
    private final View[] clickViews = new View[8];

    public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target) {
        // The decor view is the search root, so every id must be present in the activity's window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public RecordHistoryActivity_ViewBinding(final RecordHistoryActivity target, View source) {
        this.target = target;

        // iv_full_screen, iv_play, iv_play_audio and iv_record are bound to fields here and also
        // get click listeners, so they appear again in the ids list below.
        target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
        target.viewSound = Utils.findRequiredViewAsType(source, R.id.view_sound, "field 'viewSound'", WaveFromResultView.class);
        target.ivRecordLeft = Utils.findRequiredViewAsType(source, R.id.iv_record_left, "field 'ivRecordLeft'", ImageView.class);
        target.mainBg = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mainBg'", LinearLayout.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.ivPlayAudio = Utils.findRequiredViewAsType(source, R.id.iv_play_audio, "field 'ivPlayAudio'", ImageView.class);
        target.edNote = Utils.findRequiredViewAsType(source, R.id.ed_note, "field 'edNote'", EditText.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        target.tvRecordMode = Utils.findRequiredViewAsType(source, R.id.tv_record_mode, "field 'tvRecordMode'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'ivLoading'", AVLoadingIndicatorView.class);
        target.flAv = Utils.findRequiredViewAsType(source, R.id.fl_iv_loading, "field 'flAv'", ViewGroup.class);
        // iv_rotate, tv_send_mail, id_back and id_save are not kept as fields. They are looked up
        // only to attach the click handler, but each must still exist in the layout or
        // findRequiredView throws.
        int[] ids = {R.id.iv_full_screen, R.id.iv_rotate, R.id.iv_play, R.id.iv_record, R.id.tv_send_mail, R.id.iv_play_audio, R.id.id_back, R.id.id_save};
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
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
        RecordHistoryActivity target = this.target;
        // Reading target into a local and nulling the field first makes a repeated unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFullScreen = null;
        target.viewSound = null;
        target.ivRecordLeft = null;
        target.mainBg = null;
        target.ivPlay = null;
        target.ivPlayAudio = null;
        target.edNote = null;
        target.ivRecord = null;
        target.tvRecordMode = null;
        target.ivLoading = null;
        target.flAv = null;
        // Detaching the listeners drops the views' references to the activity through the
        // anonymous listeners.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
