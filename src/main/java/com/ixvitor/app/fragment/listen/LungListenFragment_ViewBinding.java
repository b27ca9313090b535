/*
 * Wires a layout into LungListenFragment. The constructor looks up each required view by id,
 * stores it in the fragment's fields and attaches click forwarding; unbind later reverses all of
 * that. There are eight points (tl, tr, middlel, middler, centerl, centerr, bottoml, bottomr),
 * each made of a plain image, a close image and a text view, plus one background image. All
 * sixteen images send their clicks to the fragment's single onClick, which has to tell them apart
 * by view id. The constructor runs once per instance, and unbind may follow it only once.
 */
package com.ixvitor.app.fragment.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class LungListenFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is what marks the bindings
   * as already cleared.
   */
  private LungListenFragment target;

  /**
   * Each of these keeps one of the sixteen clickable images so unbind can still reach it to detach
   * its listener after the fragment's own fields have been nulled.
   */
  private View tlClickView;
  private View tlCloseClickView;
  private View trClickView;
  private View trCloseClickView;
  private View middlelClickView;
  private View middlelCloseClickView;
  private View middlerClickView;
  private View middlerCloseClickView;
  private View centerlClickView;
  private View centerlCloseClickView;
  private View centerrClickView;
  private View centerrCloseClickView;
  private View bottomlClickView;
  private View bottomlCloseClickView;
  private View bottomrClickView;
  private View bottomrCloseClickView;

  /**
   * Lookups run in layout order against the inflated root. The first id missing from source, or
   * bound to a view of the wrong type, makes the ButterKnife Utils call throw an
   * IllegalStateException whose message names the field from the quoted description. The fields
   * bound before that point stay set on the fragment.
   */
  public LungListenFragment_ViewBinding(final LungListenFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable image, because each view is stored in a field and
    // handed its listener before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_tl, "field 'ivTl' and method 'onClick'");
    target.ivTl = Utils.castView(view, R.id.iv_tl, "field 'ivTl'", ImageView.class);
    tlClickView = view;
    // The debouncing listener drops a click that follows a previous one too closely, then passes
    // the view to onClick, so the fragment sees which image was pressed through p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each point's close image is bound exactly like its plain image and goes to the same onClick,
    // so the fragment must branch on the id to tell a start tap from a close tap.
    view = Utils.findRequiredView(source, R.id.iv_tl_close, "field 'ivTlClose' and method 'onClick'");
    target.ivTlClose = Utils.castView(view, R.id.iv_tl_close, "field 'ivTlClose'", ImageView.class);
    tlCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views only get a typed lookup. They take no listener, so no click-view field is kept
    // for them.
    target.tvTl = Utils.findRequiredViewAsType(source, R.id.tv_tl, "field 'tvTl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tr, "field 'ivTr' and method 'onClick'");
    target.ivTr = Utils.castView(view, R.id.iv_tr, "field 'ivTr'", ImageView.class);
    trClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tr_close, "field 'ivTrClose' and method 'onClick'");
    target.ivTrClose = Utils.castView(view, R.id.iv_tr_close, "field 'ivTrClose'", ImageView.class);
    trCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTr = Utils.findRequiredViewAsType(source, R.id.tv_tr, "field 'tvTr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_middlel, "field 'ivMiddlel' and method 'onClick'");
    target.ivMiddlel = Utils.castView(view, R.id.iv_middlel, "field 'ivMiddlel'", ImageView.class);
    middlelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_middlel_close, "field 'ivMiddlelClose' and method 'onClick'");
    target.ivMiddlelClose = Utils.castView(view, R.id.iv_middlel_close, "field 'ivMiddlelClose'", ImageView.class);
    middlelCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddlel = Utils.findRequiredViewAsType(source, R.id.tv_middlel, "field 'tvMiddlel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_middler, "field 'ivMiddler' and method 'onClick'");
    target.ivMiddler = Utils.castView(view, R.id.iv_middler, "field 'ivMiddler'", ImageView.class);
    middlerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_middler_close, "field 'ivMiddlerClose' and method 'onClick'");
    target.ivMiddlerClose = Utils.castView(view, R.id.iv_middler_close, "field 'ivMiddlerClose'", ImageView.class);
    middlerCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddler = Utils.findRequiredViewAsType(source, R.id.tv_middler, "field 'tvMiddler'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_centerl, "field 'ivCenterl' and method 'onClick'");
    target.ivCenterl = Utils.castView(view, R.id.iv_centerl, "field 'ivCenterl'", ImageView.class);
    centerlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_centerl_close, "field 'ivCenterlClose' and method 'onClick'");
    target.ivCenterlClose = Utils.castView(view, R.id.iv_centerl_close, "field 'ivCenterlClose'", ImageView.class);
    centerlCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenterl = Utils.findRequiredViewAsType(source, R.id.tv_centerl, "field 'tvCenterl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_centerr, "field 'ivCenterr' and method 'onClick'");
    target.ivCenterr = Utils.castView(view, R.id.iv_centerr, "field 'ivCenterr'", ImageView.class);
    centerrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_centerr_close, "field 'ivCenterrClose' and method 'onClick'");
    target.ivCenterrClose = Utils.castView(view, R.id.iv_centerr_close, "field 'ivCenterrClose'", ImageView.class);
    centerrCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenterr = Utils.findRequiredViewAsType(source, R.id.tv_centerr, "field 'tvCenterr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottoml, "field 'ivBottoml' and method 'onClick'");
    target.ivBottoml = Utils.castView(view, R.id.iv_bottoml, "field 'ivBottoml'", ImageView.class);
    bottomlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottoml_close, "field 'ivBottomlClose' and method 'onClick'");
    target.ivBottomlClose = Utils.castView(view, R.id.iv_bottoml_close, "field 'ivBottomlClose'", ImageView.class);
    bottomlCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBottoml = Utils.findRequiredViewAsType(source, R.id.tv_bottoml, "field 'tvBottoml'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottomr, "field 'ivBottomr' and method 'onClick'");
    target.ivBottomr = Utils.castView(view, R.id.iv_bottomr, "field 'ivBottomr'", ImageView.class);
    bottomrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottomr_close, "field 'ivBottomrClose' and method 'onClick'");
    target.ivBottomrClose = Utils.castView(view, R.id.iv_bottomr_close, "field 'ivBottomrClose'", ImageView.class);
    bottomrCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBottomr = Utils.findRequiredViewAsType(source, R.id.tv_bottomr, "field 'tvBottomr'", TextView.class);
    // The background image is bound last and has no click handler, so unbind only needs to null
    // its field.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  /**
   * Clears the fragment's view fields first and then detaches every listener. Afterwards the
   * fragment no longer refers to views of a torn-down layout, and the views no longer refer back
   * to it through the anonymous listeners, which capture target.
   */
  @Override
  public void unbind() {
    LungListenFragment target = this.target;
    // A second call finds target already null and throws, so this must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so even if a later line threw, a repeat call would
    // still be refused.
    this.target = null;

    target.ivTl = null;
    target.ivTlClose = null;
    target.tvTl = null;
    target.ivTr = null;
    target.ivTrClose = null;
    target.tvTr = null;
    target.ivMiddlel = null;
    target.ivMiddlelClose = null;
    target.tvMiddlel = null;
    target.ivMiddler = null;
    target.ivMiddlerClose = null;
    target.tvMiddler = null;
    target.ivCenterl = null;
    target.ivCenterlClose = null;
    target.tvCenterl = null;
    target.ivCenterr = null;
    target.ivCenterrClose = null;
    target.tvCenterr = null;
    target.ivBottoml = null;
    target.ivBottomlClose = null;
    target.tvBottoml = null;
    target.ivBottomr = null;
    target.ivBottomrClose = null;
    target.tvBottomr = null;
    target.ivBg = null;

    // Setting the listener to null releases the anonymous listener and the fragment reference it
    // captured. Clearing the field then stops this binding from holding the view.
    tlClickView.setOnClickListener(null);
    tlClickView = null;
    tlCloseClickView.setOnClickListener(null);
    tlCloseClickView = null;
    trClickView.setOnClickListener(null);
    trClickView = null;
    trCloseClickView.setOnClickListener(null);
    trCloseClickView = null;
    middlelClickView.setOnClickListener(null);
    middlelClickView = null;
    middlelCloseClickView.setOnClickListener(null);
    middlelCloseClickView = null;
    middlerClickView.setOnClickListener(null);
    middlerClickView = null;
    middlerCloseClickView.setOnClickListener(null);
    middlerCloseClickView = null;
    centerlClickView.setOnClickListener(null);
    centerlClickView = null;
    centerlCloseClickView.setOnClickListener(null);
    centerlCloseClickView = null;
    centerrClickView.setOnClickListener(null);
    centerrClickView = null;
    centerrCloseClickView.setOnClickListener(null);
    centerrCloseClickView = null;
    bottomlClickView.setOnClickListener(null);
    bottomlClickView = null;
    bottomlCloseClickView.setOnClickListener(null);
    bottomlCloseClickView = null;
    bottomrClickView.setOnClickListener(null);
    bottomrClickView = null;
    bottomrCloseClickView.setOnClickListener(null);
    bottomrCloseClickView = null;
  }
}
