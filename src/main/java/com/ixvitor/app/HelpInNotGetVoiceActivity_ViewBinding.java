/*
 * Wires HelpInNotGetVoiceActivity to its layout. Six views are found by id and stored in the
 * activity's fields. The play icon and the back button get listeners that forward to the
 * activity's onClick. DebouncingOnClickListener filters out a click that comes in immediate
 * succession to another. This keeps a quick double tap from both starting and stopping the clip.
 * unbind nulls the fields, detaches both listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.ixvitor.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelpInNotGetVoiceActivity_ViewBinding implements Unbinder {
    private HelpInNotGetVoiceActivity target;

    /**
     * Held only so unbind can detach the click listeners; the back button has no field in the
     * activity.
     */
    private View ivPlayView;
    private View backView;

    public HelpInNotGetVoiceActivity_ViewBinding(HelpInNotGetVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpInNotGetVoiceActivity_ViewBinding(HelpInNotGetVoiceActivity target, View source) {
        this.target = target;

        View view;
        // Found once as a plain View and then cast, because this one view is both the ivPlay field
        // and a click source; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
        target.seekMVoice = Utils.findRequiredViewAsType(source, R.id.seek_m_voice, "field 'seekMVoice'", SeekBar.class);
        target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_next_time, "field 'tvNextTime'", TextView.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", ViewGroup.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // id_back is needed only for the onClick handler, so the view is kept here and not stored
        // in the activity.
        view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HelpInNotGetVoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlay = null;
        target.tvCurrentTime = null;
        target.seekMVoice = null;
        target.tvNextTime = null;
        target.flTitle = null;
        target.tvTitle = null;

        // Detaching the listeners drops their reference to the activity along with the views.
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
