/*
 * Connects ListenWithScopeActivity's fields to views in its layout and sends clicks on twelve
 * views to the activity's single onClick(View) handler. The constructor looks up every view by
 * resource id under a root view and assigns typed references onto the activity. It also keeps each
 * clickable view in a private field of its own. Those saved views let unbind() detach the
 * listeners after it has nulled the activity's view fields. unbind() can succeed only once per
 * binding, and the activity's fields are usable only between construction and that call.
 */
package com.ixvitor.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixvitor.app.view.NoScrollViewPager;
import com.ixvitor.app.view.WaveFromView;

public class ListenWithScopeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind() sets it to null and treats that null as the sign that the
     * bindings were already cleared.
     */
    private ListenWithScopeActivity target;

    /**
     * Each clickable view is kept here only so unbind() can remove its listener later. It is
     * assigned in the constructor right after its lookup and cleared in unbind().
     */
    private View viewIvHeart;
    private View viewIvLung;
    private View viewIvBp;
    private View viewIvLg;
    private View viewIvRg;
    private View viewIvStem;
    private View viewIvVideo;
    private View viewIdBack;
    private View viewLlAudio;
    private View viewLlBell;
    private View viewLlDiaphragm;
    private View viewLlExtended;

    public ListenWithScopeActivity_ViewBinding(ListenWithScopeActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist in the
        // activity's current content. If the layout has not been set yet, the required lookups
        // find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root so the bindings can be resolved from any view hierarchy. target is
     * final because each anonymous listener captures it and calls target.onClick later.
     */
    public ListenWithScopeActivity_ViewBinding(final ListenWithScopeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is absent or the view is not of the given class. A mismatched layout
        // therefore fails here rather than as a later NullPointerException.
        target.vpBg = Utils.findRequiredViewAsType(source, R.id.vp_bg, "field 'vpBg'", NoScrollViewPager.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveFromView.class);
        // For views that are both fields and click targets, the untyped lookup comes first. The
        // same View can then be cast for the field, saved for unbind() and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_heart, "field 'ivHeart' and method 'onClick'");
        target.ivHeart = Utils.castView(view, R.id.iv_heart, "field 'ivHeart'", ImageView.class);
        viewIvHeart = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap reaches onClick once. The clicked view p0 is passed through so onClick
        // can tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lung, "field 'ivLung' and method 'onClick'");
        target.ivLung = Utils.castView(view, R.id.iv_lung, "field 'ivLung'", ImageView.class);
        viewIvLung = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bp, "field 'ivBp' and method 'onClick'");
        target.ivBp = Utils.castView(view, R.id.iv_bp, "field 'ivBp'", ImageView.class);
        viewIvBp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lg, "field 'ivLg' and method 'onClick'");
        target.ivLg = Utils.castView(view, R.id.iv_lg, "field 'ivLg'", ImageView.class);
        viewIvLg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rg, "field 'ivRg' and method 'onClick'");
        target.ivRg = Utils.castView(view, R.id.iv_rg, "field 'ivRg'", ImageView.class);
        viewIvRg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_stem, "field 'ivStem' and method 'onClick'");
        target.ivStem = Utils.castView(view, R.id.iv_stem, "field 'ivStem'", ImageView.class);
        viewIvStem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here to tvTitle the views are only assigned and get no listener. They need no saved
        // reference because unbind() only has to null the activity fields.
        target.llStem = Utils.findRequiredViewAsType(source, R.id.ll_stem, "field 'llStem'", LinearLayout.class);
        target.ivBell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'ivBell'", ImageView.class);
        target.tvBell = Utils.findRequiredViewAsType(source, R.id.tv_bell, "field 'tvBell'", TextView.class);
        target.ivDiaphragm = Utils.findRequiredViewAsType(source, R.id.iv_diaphragm, "field 'ivDiaphragm'", ImageView.class);
        target.tvDiaphragm = Utils.findRequiredViewAsType(source, R.id.tv_diaphragm, "field 'tvDiaphragm'", TextView.class);
        target.ivExtended = Utils.findRequiredViewAsType(source, R.id.iv_extended, "field 'ivExtended'", ImageView.class);
        target.tvExtended = Utils.findRequiredViewAsType(source, R.id.tv_extended, "field 'tvExtended'", TextView.class);
        target.llThreeMode = Utils.findRequiredViewAsType(source, R.id.ll_three_mode, "field 'llThreeMode'", LinearLayout.class);
        // Field name and id differ here: rlTitle is bound to R.id.relative_bar, so renaming either
        // side must keep this pairing.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.relative_bar, "field 'rlTitle'", RelativeLayout.class);
        target.tvLung = Utils.findRequiredViewAsType(source, R.id.tv_lung, "field 'tvLung'", TextView.class);
        target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
        target.tvBp = Utils.findRequiredViewAsType(source, R.id.tv_bp, "field 'tvBp'", TextView.class);
        target.tvPetL = Utils.findRequiredViewAsType(source, R.id.tv_pet_l, "field 'tvPetL'", TextView.class);
        target.tvPetR = Utils.findRequiredViewAsType(source, R.id.tv_pet_r, "field 'tvPetR'", TextView.class);
        target.tvStem = Utils.findRequiredViewAsType(source, R.id.tv_stem, "field 'tvStem'", TextView.class);
        target.ivBatteryBar = Utils.findRequiredViewAsType(source, R.id.iv_battery_bar, "field 'ivBatteryBar'", ImageView.class);
        target.ivBluetoothBar = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth_bar, "field 'ivBluetoothBar'", ImageView.class);
        // The switch gets no click listener in this class. The separate ll_audio view further down
        // is the one wired to onClick.
        target.srAudio = Utils.findRequiredViewAsType(source, R.id.switch_record_audio, "field 'srAudio'", SwitchButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_listen_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClick'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        viewIvVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
        target.llBelowVp = Utils.findRequiredViewAsType(source, R.id.ll_below_vp, "field 'llBelowVp'", LinearLayout.class);
        // This view and the four after it exist only as click targets and have no field on the
        // activity. They get only a saved reference and the shared onClick routing.
        view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
        viewIdBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bell, "method 'onClick'");
        viewLlBell = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_diaphragm, "method 'onClick'");
        viewLlDiaphragm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_extended, "method 'onClick'");
        viewLlExtended = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onClick'");
        viewLlAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the member is nulled. A second call then finds
        // null and throws, while this call can still clear the activity's fields.
        ListenWithScopeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set. This list must match the constructor's
        // assignments, or a field keeps pointing at the old view.
        target.vpBg = null;
        target.waveView = null;
        target.ivHeart = null;
        target.ivLung = null;
        target.ivBp = null;
        target.ivLg = null;
        target.ivRg = null;
        target.ivStem = null;
        target.llStem = null;
        target.ivBell = null;
        target.tvBell = null;
        target.ivDiaphragm = null;
        target.tvDiaphragm = null;
        target.ivExtended = null;
        target.tvExtended = null;
        target.llThreeMode = null;
        target.rlTitle = null;
        target.tvLung = null;
        target.tvHeart = null;
        target.tvBp = null;
        target.tvPetL = null;
        target.tvPetR = null;
        target.tvStem = null;
        target.ivBatteryBar = null;
        target.ivBluetoothBar = null;
        target.srAudio = null;
        target.tvTitle = null;
        target.ivVideo = null;
        target.tvVideo = null;
        target.llBelowVp = null;

        // Removing each listener releases the anonymous listener and its captured activity
        // reference. These saved views are never null here, because the constructor either
        // assigned them all or threw.
        viewIvHeart.setOnClickListener(null);
        viewIvHeart = null;
        viewIvLung.setOnClickListener(null);
        viewIvLung = null;
        viewIvBp.setOnClickListener(null);
        viewIvBp = null;
        viewIvLg.setOnClickListener(null);
        viewIvLg = null;
        viewIvRg.setOnClickListener(null);
        viewIvRg = null;
        viewIvStem.setOnClickListener(null);
        viewIvStem = null;
        viewIvVideo.setOnClickListener(null);
        viewIvVideo = null;
        viewIdBack.setOnClickListener(null);
        viewIdBack = null;
        viewLlBell.setOnClickListener(null);
        viewLlBell = null;
        viewLlDiaphragm.setOnClickListener(null);
        viewLlDiaphragm = null;
        viewLlExtended.setOnClickListener(null);
        viewLlExtended = null;
        viewLlAudio.setOnClickListener(null);
        viewLlAudio = null;
    }
}
