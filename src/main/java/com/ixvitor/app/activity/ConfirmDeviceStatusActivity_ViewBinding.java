/*
 * Connects ConfirmDeviceStatusActivity's title field and its connect button when constructed,
 * looking views up under the window's decor view unless a root is given. unbind undoes both and
 * throws IllegalStateException if it is called a second time.
 */
package com.ixvitor.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class ConfirmDeviceStatusActivity_ViewBinding implements Unbinder {
  private ConfirmDeviceStatusActivity target;

  private View connClickView;

  public ConfirmDeviceStatusActivity_ViewBinding(ConfirmDeviceStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDeviceStatusActivity_ViewBinding(final ConfirmDeviceStatusActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_conn, "method 'onClick'");
    connClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no view argument, so the clicked view is dropped here; the
        // captured target stays referenced until unbind clears the listener.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeviceStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    connClickView.setOnClickListener(null);
    connClickView = null;
  }
}
