/*
 * Binds RPetListenFragment's two points in the same pattern. Each plain and close image is looked
 * up, cast, stored and given a debounced listener that calls the fragment's onClick, while the
 * text views and background are only looked up. unbind nulls the fragment's fields and then
 * detaches the four listeners.
 */
package com.ixvitor.app.fragment.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class RPetListenFragment_ViewBinding implements Unbinder {
  private RPetListenFragment target;

  /**
   * The four clickable images, kept here so unbind can still remove their listeners after the
   * fragment's fields are cleared.
   */
  private View topClickView;
  private View topCloseClickView;
  private View bottomClickView;
  private View bottomCloseClickView;

  /**
   * A missing id or a wrong view type stops binding with an IllegalStateException that names the
   * field, leaving the earlier fields set.
   */
  public RPetListenFragment_ViewBinding(final RPetListenFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onClick'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    topClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_close, "field 'ivTopClose' and method 'onClick'");
    target.ivTopClose = Utils.castView(view, R.id.iv_top_close, "field 'ivTopClose'", ImageView.class);
    topCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom' and method 'onClick'");
    target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    bottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_close, "field 'ivBottomClose' and method 'onClick'");
    target.ivBottomClose = Utils.castView(view, R.id.iv_bottom_close, "field 'ivBottomClose'", ImageView.class);
    bottomCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RPetListenFragment target = this.target;
    // A null target means unbind already ran, so a second call throws; onDestroyView must
    // therefore unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.ivTopClose = null;
    target.tvTop = null;
    target.ivBottom = null;
    target.ivBottomClose = null;
    target.tvBottom = null;
    target.ivBg = null;

    // Removing each listener drops the fragment reference that the anonymous listener captured and
    // the view still holds.
    topClickView.setOnClickListener(null);
    topClickView = null;
    topCloseClickView.setOnClickListener(null);
    topCloseClickView = null;
    bottomClickView.setOnClickListener(null);
    bottomClickView = null;
    bottomCloseClickView.setOnClickListener(null);
    bottomCloseClickView = null;
  }
}
