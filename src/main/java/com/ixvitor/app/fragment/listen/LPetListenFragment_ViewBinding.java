/*
 * Connects LPetListenFragment to its inflated layout. The constructor looks up ten views by id in
 * source, casts each one to its field type and stores it on the fragment. It also gives the six
 * image views that the fragment's onClick handles a listener that forwards to it. unbind undoes
 * both steps, nulling the fragment's fields and detaching the listeners, and can succeed only once
 * per binding.
 */
package com.ixvitor.app.fragment.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class LPetListenFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null so that a second call is
   * detected.
   */
  private LPetListenFragment target;

  /**
   * The six clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View ivTopClickable;
  private View ivTopCloseClickable;
  private View ivCenterClickable;
  private View ivCenterCloseClickable;
  private View ivBottomClickable;
  private View ivBottomCloseClickable;

  public LPetListenFragment_ViewBinding(final LPetListenFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, findRequiredView throws an exception whose message names
    // the field and method from this description, so a layout without iv_top stops binding here.
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onClick'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    ivTopClickable = view;
    // The debouncing listener drops clicks that follow an accepted one too closely, then passes
    // the clicked view to onClick, which tells the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_close, "field 'ivTopClose' and method 'onClick'");
    target.ivTopClose = Utils.castView(view, R.id.iv_top_close, "field 'ivTopClose'", ImageView.class);
    ivTopCloseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text views and the background are looked up and cast in one step and get no listener.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenter' and method 'onClick'");
    target.ivCenter = Utils.castView(view, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    ivCenterClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center_close, "field 'ivCenterClose' and method 'onClick'");
    target.ivCenterClose = Utils.castView(view, R.id.iv_center_close, "field 'ivCenterClose'", ImageView.class);
    ivCenterCloseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom' and method 'onClick'");
    target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    ivBottomClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_close, "field 'ivBottomClose' and method 'onClick'");
    target.ivBottomClose = Utils.castView(view, R.id.iv_bottom_close, "field 'ivBottomClose'", ImageView.class);
    ivBottomCloseClickable = view;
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
    LPetListenFragment target = this.target;
    // A second unbind throws here instead of failing on the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.ivTopClose = null;
    target.tvTop = null;
    target.ivCenter = null;
    target.ivCenterClose = null;
    target.tvCenter = null;
    target.ivBottom = null;
    target.ivBottomClose = null;
    target.tvBottom = null;
    target.ivBg = null;

    // Removing the listeners drops the anonymous listener objects that hold target, so these views
    // no longer reach the fragment through them.
    ivTopClickable.setOnClickListener(null);
    ivTopClickable = null;
    ivTopCloseClickable.setOnClickListener(null);
    ivTopCloseClickable = null;
    ivCenterClickable.setOnClickListener(null);
    ivCenterClickable = null;
    ivCenterCloseClickable.setOnClickListener(null);
    ivCenterCloseClickable = null;
    ivBottomClickable.setOnClickListener(null);
    ivBottomClickable = null;
    ivBottomCloseClickable.setOnClickListener(null);
    ivBottomCloseClickable = null;
  }
}
