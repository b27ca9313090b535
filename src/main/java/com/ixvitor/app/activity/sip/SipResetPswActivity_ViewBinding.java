/*
 * Binds SipResetPswActivity's seven fields to views in its layout and clears them again. Every
 * lookup is required and type-checked. No click listeners are attached, so unbind only has fields
 * to set to null.
 */
package com.ixvitor.app.activity.sip;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class SipResetPswActivity_ViewBinding implements Unbinder {

  private SipResetPswActivity target;

  /**
   * The single-argument form searches from the window's decor view, so it must run after the
   * content view is set.
   */
  public SipResetPswActivity_ViewBinding(SipResetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SipResetPswActivity_ViewBinding(SipResetPswActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType fails if the id is absent or the view is not of the given class,
    // and names the field in the error message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    SipResetPswActivity target = this.target;
    // Unbinding twice is an error: the first call sets target to null, so the second finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.idBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.flTitle = null;
    target.edEmail = null;
    target.tvSave = null;
  }
}
