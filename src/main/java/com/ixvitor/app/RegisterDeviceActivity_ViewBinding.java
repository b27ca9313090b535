/*
 * Wires RegisterDeviceActivity's view fields to the layout and clears them again. The one-argument
 * constructor uses the window's decor view as the root, and each field is looked up by id with its
 * expected type, so a missing or mistyped view fails the binding. unbind nulls every field once,
 * and a second call throws.
 */
package com.ixvitor.app;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.app.view.EmailAutoCompleteTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class RegisterDeviceActivity_ViewBinding implements Unbinder {
  private RegisterDeviceActivity target;

  public RegisterDeviceActivity_ViewBinding(RegisterDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup checks both that the id exists under source and that the view has the stated
   * class; the quoted label names the field in the failure message.
   */
  public RegisterDeviceActivity_ViewBinding(RegisterDeviceActivity target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_scan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", EmailAutoCompleteTextView.class);
    target.ed_confirm = Utils.findRequiredViewAsType(source, R.id.ed_confirm, "field 'ed_confirm'", EmailAutoCompleteTextView.class);
    target.bt_register = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'bt_register'", Button.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", AVLoadingIndicatorView.class);
    target.flIvLoading = Utils.findRequiredViewAsType(source, R.id.fl_iv_loading, "field 'flIvLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RegisterDeviceActivity target = this.target;
    // A null target means unbind has already run, so calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tv_scan = null;
    target.ed_email = null;
    target.ed_confirm = null;
    target.bt_register = null;
    target.avLoading = null;
    target.flIvLoading = null;
  }
}
