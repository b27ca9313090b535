/*
 * Attaches click listeners for GoBaByStemoActivity's install and ignore views, both forwarding to
 * its single onClick, and removes them again in unbind. No fields are assigned, so the views are
 * remembered only here.
 */
package com.ixvitor.app.activity.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class GoBaByStemoActivity_ViewBinding implements Unbinder {

  private GoBaByStemoActivity target;

  private View tvInstallView;

  private View tvIgnoreView;

  public GoBaByStemoActivity_ViewBinding(GoBaByStemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoBaByStemoActivity_ViewBinding(final GoBaByStemoActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method because there is no field; a missing id fails here
    // with that text.
    view = Utils.findRequiredView(source, R.id.tv_install, "method 'onClick'");
    tvInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ignore, "method 'onClick'");
    tvIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoBaByStemoActivity target = this.target;
    // target was set to null by the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops the views' reference to the activity held by the anonymous
    // listeners.
    tvInstallView.setOnClickListener(null);
    tvInstallView = null;
    tvIgnoreView.setOnClickListener(null);
    tvIgnoreView = null;
  }
}
