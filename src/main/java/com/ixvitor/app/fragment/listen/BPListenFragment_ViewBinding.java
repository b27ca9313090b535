/*
 * Connects the ButterKnife fields of BPListenFragment to views in the given layout and routes
 * clicks on the two buttons to its onClick; unbind undoes all of it.
 */
package com.ixvitor.app.fragment.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class BPListenFragment_ViewBinding implements Unbinder {
  private BPListenFragment target;

  private View view2131296589;

  private View view2131296588;

  public BPListenFragment_ViewBinding(final BPListenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenter' and method 'onClick'");
    target.ivCenter = Utils.castView(view, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    view2131296588 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center_close, "field 'ivCenterClose' and method 'onClick'");
    target.ivCenterClose = Utils.castView(view, R.id.iv_center_close, "field 'ivCenterClose'", ImageView.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BPListenFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCenter = null;
    target.ivCenterClose = null;
    target.tvCenter = null;
    target.ivBg = null;

    // Removing the listeners stops the kept views from holding the fragment through their click
    // callbacks.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
  }
}
