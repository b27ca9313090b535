/*
 * Connects WombActivity's annotated fields and click handler to views under a root view, and
 * clears them again in unbind. Seven views are looked up by id and cast to their field types. The
 * play view is both a field and a click source; the back view and the two chooser views only get
 * listeners. Each of the four click views is kept in a field so unbind can detach its listener.
 * Every listener forwards to the activity's single onClick, which switches on the view id.
 */
package com.ixvitor.app.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixvitor.app.R;
import com.ixvitor.app.view.WaveFromResultView;

public class WombActivity_ViewBinding implements Unbinder {
  private WombActivity target;

  private View view7f0a0106;

  private View view7f0a00f3;

  private View view7f0a0148;

  private View view7f0a0147;

  public WombActivity_ViewBinding(WombActivity target) {
    // Uses the decor view so that ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WombActivity_ViewBinding(final WombActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchBgMusic = Utils.findRequiredViewAsType(source, R.id.switch_bg_music, "field 'switchBgMusic'", SwitchButton.class);
    target.seekMVoice = Utils.findRequiredViewAsType(source, R.id.seek_m_voice, "field 'seekMVoice'", SeekBar.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveFromResultView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    // Found once as a View for the listener, then cast separately for the ivPlay field.
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view7f0a0106 = view;
    // The debouncing listener ignores repeated clicks that arrive before the current one has been
    // handled, then calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvRecordName'", TextView.class);
    target.tvAssetsName = Utils.findRequiredViewAsType(source, R.id.tv_assets_name, "field 'tvAssetsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    view7f0a00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chooseRS, "method 'onClick'");
    view7f0a0148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chooseM, "method 'onClick'");
    view7f0a0147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WombActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.switchBgMusic = null;
    target.seekMVoice = null;
    target.waveView = null;
    target.ivPlay = null;
    target.tvRecordName = null;
    target.tvAssetsName = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    view7f0a0106.setOnClickListener(null);
    view7f0a0106 = null;
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
    view7f0a0148.setOnClickListener(null);
    view7f0a0148 = null;
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;
  }
}
