/*
 * Binds FetalSoundsActivity's wave view, record button and title, and routes taps on the record
 * and back views to its onClick. Views are looked up from the given root, must exist and are cast
 * to each field's type. unbind() reverses this and may run only once.
 */
package com.ixvitor.app.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;
import com.ixvitor.app.view.WaveFromView;

public class FetalSoundsActivity_ViewBinding implements Unbinder {

  private FetalSoundsActivity target;

  private View ivStartRecordView;

  private View idBackView;

  public FetalSoundsActivity_ViewBinding(FetalSoundsActivity target) {
    // Searching from the decor view covers the whole window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public FetalSoundsActivity_ViewBinding(final FetalSoundsActivity target, View source) {
    this.target = target;

    View view;
    target.wvMusic = Utils.findRequiredViewAsType(source, R.id.wv_music, "field 'wvMusic'", WaveFromView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_record, "field 'ivStartRecord' and method 'onClick'");
    target.ivStartRecord = Utils.castView(view, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    ivStartRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // id_back has no field, only a click listener, so its view is kept in idBackView only so that
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    idBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FetalSoundsActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMusic = null;
    target.ivStartRecord = null;
    target.tvTitle = null;

    // Listeners are cleared so the views stop holding the activity through the anonymous
    // DebouncingOnClickListener instances.
    ivStartRecordView.setOnClickListener(null);
    ivStartRecordView = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
