/*
 * Connects TreeListenActivity's annotated fields and click handler to views under a root view, and
 * clears them again in unbind. The record button is both a bound field and a click source: it is
 * found once, cast to ImageView for the field, and given the listener. The back view only gets a
 * listener. Both click views are held so that unbind can remove their listeners.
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

public class TreeListenActivity_ViewBinding implements Unbinder {
  private TreeListenActivity target;

  private View view7f0a00f3;

  private View view7f0a0106;

  public TreeListenActivity_ViewBinding(TreeListenActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TreeListenActivity_ViewBinding(final TreeListenActivity target, View source) {
    this.target = target;

    View view;
    target.wvMusic = Utils.findRequiredViewAsType(source, R.id.wv_music, "field 'wvMusic'", WaveFromView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_record, "field 'ivStartRecord' and method 'onClick'");
    // Cast separately because the same view also carries the click listener; a wrong type throws,
    // naming the field.
    target.ivStartRecord = Utils.castView(view, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    view7f0a0106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    view7f0a00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TreeListenActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMusic = null;
    target.tvTimer = null;
    target.ivStartRecord = null;

    // Removing the listeners ends their hold on the activity before the fields are nulled.
    view7f0a0106.setOnClickListener(null);
    view7f0a0106 = null;
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
  }
}
