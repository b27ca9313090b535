/*
 * Assigns InComingActivity's title-bar fields from views found by id in the source view, which is
 * the window's decor view by default. unbind clears them once; a second call throws
 * IllegalStateException because target is already null.
 */
package org.pjsip.pjsua2.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class InComingActivity_ViewBinding implements Unbinder {
  private InComingActivity target;

  /**
   * Convenience form for an activity whose content view is already set.
   */
  public InComingActivity_ViewBinding(InComingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist under source; there are no click listeners here, so unbind only nulls the
   * fields.
   */
  public InComingActivity_ViewBinding(InComingActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InComingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.idBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.flTitle = null;
  }
}
