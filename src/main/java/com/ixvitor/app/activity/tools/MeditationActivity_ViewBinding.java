/*
 * Connects MeditationActivity's annotated fields and click handler to views found under a root
 * view, and removes those links in unbind. The constructor looks up each required view by id and
 * casts it to the field's type. It gives the back and choose views listeners that forward to the
 * activity's single onClick. Those two views are kept in fields only so that unbind can detach
 * their listeners.
 */
package com.ixvitor.app.activity.tools;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixvitor.app.R;
import com.ixvitor.app.view.WaveFromView;

public class MeditationActivity_ViewBinding implements Unbinder {
  private MeditationActivity target;

  private View view7f0a00f3;

  private View view7f0a0148;

  public MeditationActivity_ViewBinding(MeditationActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MeditationActivity_ViewBinding(final MeditationActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws here, and the message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchBg = Utils.findRequiredViewAsType(source, R.id.switch_bg, "field 'switchBg'", SwitchButton.class);
    target.seekbarBg = Utils.findRequiredViewAsType(source, R.id.seekbar_bg, "field 'seekbarBg'", SeekBar.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveFromView.class);
    target.tvAssetsName = Utils.findRequiredViewAsType(source, R.id.tv_assets_name, "field 'tvAssetsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    view7f0a00f3 = view;
    // The debouncing listener ignores repeated clicks that arrive before the current click has
    // been handled, then calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose, "method 'onClick'");
    view7f0a0148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeditationActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.switchBg = null;
    target.seekbarBg = null;
    target.waveView = null;
    target.tvAssetsName = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
    view7f0a0148.setOnClickListener(null);
    view7f0a0148 = null;
  }
}
