/*
 * Binds SettingActivity's menu rows, back text and title to their layout ids and clears them
 * again. The one-argument constructor uses the window's decor view as the root, and a missing or
 * mistyped view fails the binding. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.ixvitor.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ll_device = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'll_device'", LinearLayout.class);
    target.ll_information = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'll_information'", LinearLayout.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // llSearch is typed as ViewGroup, so any container layout with this id is accepted.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", ViewGroup.class);
    target.gainALL = Utils.findRequiredViewAsType(source, R.id.ll_gain_all, "field 'gainALL'", LinearLayout.class);
    target.liveStream = Utils.findRequiredViewAsType(source, R.id.ll_live_stream, "field 'liveStream'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail at the null check.
    this.target = null;

    target.ll_device = null;
    target.ll_information = null;
    target.tv_back = null;
    target.tvTitle = null;
    target.llSearch = null;
    target.gainALL = null;
    target.liveStream = null;
  }
}
