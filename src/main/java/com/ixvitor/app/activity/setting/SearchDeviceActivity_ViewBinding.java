/*
 * Connects SearchDeviceActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each view by ID under a root view, assigns it to the matching field,
 * and attaches debouncing click listeners to tv_right and id_back that call target.onClick. unbind
 * nulls every field and detaches both listeners, and may be called only once.
 */
package com.ixvitor.app.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  private SearchDeviceActivity target;

  private View tvRightView;
  private View idBackView;

  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    // With no root given, the activity's window decor view is used, so every ID is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the ID is absent or of the wrong type, and the quoted text
    // names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvScanNumber = Utils.findRequiredViewAsType(source, R.id.tv_scan_number, "field 'tvScanNumber'", TextView.class);
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rlScan'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'tvPhoneModel'", TextView.class);
    target.tvAdDevice = Utils.findRequiredViewAsType(source, R.id.tv_ad_device, "field 'tvAdDevice'", TextView.class);
    target.tvP1 = Utils.findRequiredViewAsType(source, R.id.tv_p1, "field 'tvP1'", TextView.class);
    target.tvP2 = Utils.findRequiredViewAsType(source, R.id.tv_p2, "field 'tvP2'", TextView.class);
    target.tvP3 = Utils.findRequiredViewAsType(source, R.id.tv_p3, "field 'tvP3'", TextView.class);
    target.tvP4 = Utils.findRequiredViewAsType(source, R.id.tv_p4, "field 'tvP4'", TextView.class);
    target.tvP5 = Utils.findRequiredViewAsType(source, R.id.tv_p5, "field 'tvP5'", TextView.class);
    target.tvFail1 = Utils.findRequiredViewAsType(source, R.id.tv_fail1, "field 'tvFail1'", TextView.class);
    target.tvFail2 = Utils.findRequiredViewAsType(source, R.id.tv_fail2, "field 'tvFail2'", TextView.class);
    target.tvFail3 = Utils.findRequiredViewAsType(source, R.id.tv_fail3, "field 'tvFail3'", TextView.class);
    target.tvFail4 = Utils.findRequiredViewAsType(source, R.id.tv_fail4, "field 'tvFail4'", TextView.class);
    target.tvFailAll = Utils.findRequiredViewAsType(source, R.id.tv_fail_all, "field 'tvFailAll'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_scan_time, "field 'tvTime'", TextView.class);
    // tv_right is both a field and a click target, so it is found once, cast for the field and
    // kept in tvRightView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap on retry runs resetViews only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNormalDesc = Utils.findRequiredViewAsType(source, R.id.tv_normal_desc, "field 'tvNormalDesc'", TextView.class);
    target.tvNormalScanTime = Utils.findRequiredViewAsType(source, R.id.tv_normal_scan_time, "field 'tvNormalScanTime'", TextView.class);
    target.viewLineNormal = Utils.findRequiredView(source, R.id.view_line_normal, "field 'viewLineNormal'");
    target.rlScanNormal = Utils.findRequiredViewAsType(source, R.id.rl_scan_normal, "field 'rlScanNormal'", RecyclerView.class);
    target.tvNormalScanNumber = Utils.findRequiredViewAsType(source, R.id.tv_normal_scan_number, "field 'tvNormalScanNumber'", TextView.class);
    // id_back has no field, only a click handler; the view is kept in idBackView so that unbind
    // can remove its listener.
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
    SearchDeviceActivity target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flTitle = null;
    target.tvScanNumber = null;
    target.rlScan = null;
    target.line = null;
    target.tvPhoneModel = null;
    target.tvAdDevice = null;
    target.tvP1 = null;
    target.tvP2 = null;
    target.tvP3 = null;
    target.tvP4 = null;
    target.tvP5 = null;
    target.tvFail1 = null;
    target.tvFail2 = null;
    target.tvFail3 = null;
    target.tvFail4 = null;
    target.tvFailAll = null;
    target.tvBottom = null;
    target.tvTime = null;
    target.tvRight = null;
    target.tvNormalDesc = null;
    target.tvNormalScanTime = null;
    target.viewLineNormal = null;
    target.rlScanNormal = null;
    target.tvNormalScanNumber = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
