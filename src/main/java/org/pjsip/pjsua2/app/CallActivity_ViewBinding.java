/*
 * Connects CallActivity's view fields to the views in its layout by id and sends clicks on four of
 * them (ivStemo, ivMic, llLocal, llRemote) to target.onClick. All lookups happen in the
 * constructor. unbind reverses them once, by nulling the fields and detaching the listeners.
 */
package org.pjsip.pjsua2.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;
import com.ixvitor.app.view.TwoLineView;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private CallActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View ivStemoView;
  private View ivMicView;
  private View llLocalView;
  private View llRemoteView;

  public CallActivity_ViewBinding(CallActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, and the error
    // names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRssi = Utils.findRequiredViewAsType(source, R.id.iv_rssi, "field 'ivRssi'", ImageView.class);
    target.ivCallRssi = Utils.findRequiredViewAsType(source, R.id.iv_call_rssi, "field 'ivCallRssi'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.tv_lineView, "field 'lineView'", TwoLineView.class);
    View view;
    // The raw View is fetched first so it can be stored for unbinding, then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_stemo, "field 'ivStemo' and method 'onClick'");
    target.ivStemo = Utils.castView(view, R.id.iv_stemo, "field 'ivStemo'", ImageView.class);
    ivStemoView = view;
    // Repeated rapid clicks are suppressed before doClick forwards the event to target.onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onClick'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    ivMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_local, "field 'llLocal' and method 'onClick'");
    target.llLocal = Utils.castView(view, R.id.ll_local, "field 'llLocal'", LinearLayout.class);
    llLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'ivLocal'", ImageView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remote, "field 'llRemote' and method 'onClick'");
    target.llRemote = Utils.castView(view, R.id.ll_remote, "field 'llRemote'", LinearLayout.class);
    llRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRemote = Utils.findRequiredViewAsType(source, R.id.iv_remote, "field 'ivRemote'", ImageView.class);
    target.tvRemote = Utils.findRequiredViewAsType(source, R.id.tv_remote, "field 'tvRemote'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.noStemo = Utils.findRequiredViewAsType(source, R.id.tv_no_stemo, "field 'noStemo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flPreview = Utils.findRequiredViewAsType(source, R.id.fl_preview, "field 'flPreview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Uses a local copy so that a second call fails fast instead of nulling fields twice.
    CallActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.ivRssi = null;
    target.ivCallRssi = null;
    target.ivBattery = null;
    target.lineView = null;
    target.ivStemo = null;
    target.ivMic = null;
    target.llLocal = null;
    target.ivLocal = null;
    target.tvLocal = null;
    target.llRemote = null;
    target.ivRemote = null;
    target.tvRemote = null;
    target.llBottom = null;
    target.noStemo = null;
    target.tvTime = null;
    target.flPreview = null;

    // Removing the listeners drops the references the anonymous listeners hold to target.
    ivStemoView.setOnClickListener(null);
    ivStemoView = null;
    ivMicView.setOnClickListener(null);
    ivMicView = null;
    llLocalView.setOnClickListener(null);
    llLocalView = null;
    llRemoteView.setOnClickListener(null);
    llRemoteView = null;
  }
}
