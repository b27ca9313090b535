/*
 * Connects the fragment to its layout: the constructor finds each view by ID, casts it to the
 * field's type and stores it in the fragment's field, and the ten clickable views get a listener
 * that forwards to the fragment's onClick. References to those ten views are kept here only so
 * unbind can detach their listeners. unbind reverses all of it once and refuses a second call. The
 * fragment obtains it through ButterKnife.bind and keeps it as its Unbinder.
 */
package com.ixvitor.app.fragment.listen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class HeartListenFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HeartListenFragment target;

  /**
   * Kept only for unbind; the labels and layouts need no entry because they have no listener.
   */
  private View ivTlView;
  private View ivTlCloseView;
  private View ivTrView;
  private View ivTrCloseView;
  private View ivCenterView;
  private View ivCenterCloseView;
  private View ivBottomView;
  private View ivBottomCloseView;
  private View ivDelView;
  private View tvListenView;

  /**
   * source must contain every ID below; the lookup helpers throw IllegalStateException naming the
   * field when a view is absent or, for castView, of the wrong type.
   */
  public HeartListenFragment_ViewBinding(final HeartListenFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message, naming both the field and the
    // onClick method that need this ID.
    view = Utils.findRequiredView(source, R.id.iv_tl, "field 'ivTl' and method 'onClick'");
    target.ivTl = Utils.castView(view, R.id.iv_tl, "field 'ivTl'", ImageView.class);
    ivTlView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed the
    // one just handled, across all debounced views, so rapid taps do not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tl_close, "field 'ivTlClose' and method 'onClick'");
    target.ivTlClose = Utils.castView(view, R.id.iv_tl_close, "field 'ivTlClose'", ImageView.class);
    ivTlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Labels are not clickable, so lookup and cast happen in one call and nothing is kept for
    // unbind.
    target.tvTl = Utils.findRequiredViewAsType(source, R.id.tv_tl, "field 'tvTl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tr, "field 'ivTr' and method 'onClick'");
    target.ivTr = Utils.castView(view, R.id.iv_tr, "field 'ivTr'", ImageView.class);
    ivTrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tr_close, "field 'ivTrClose' and method 'onClick'");
    target.ivTrClose = Utils.castView(view, R.id.iv_tr_close, "field 'ivTrClose'", ImageView.class);
    ivTrCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTr = Utils.findRequiredViewAsType(source, R.id.tv_tr, "field 'tvTr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenter' and method 'onClick'");
    target.ivCenter = Utils.castView(view, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    ivCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center_close, "field 'ivCenterClose' and method 'onClick'");
    target.ivCenterClose = Utils.castView(view, R.id.iv_center_close, "field 'ivCenterClose'", ImageView.class);
    ivCenterCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom' and method 'onClick'");
    target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    ivBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_close, "field 'ivBottomClose' and method 'onClick'");
    target.ivBottomClose = Utils.castView(view, R.id.iv_bottom_close, "field 'ivBottomClose'", ImageView.class);
    ivBottomCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_can_not_listen, "field 'tvListen' and method 'onClick'");
    target.tvListen = Utils.castView(view, R.id.tv_can_not_listen, "field 'tvListen'", TextView.class);
    tvListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views only need their fields filled.
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_have_not_voice, "field 'llVoice'", ViewGroup.class);
    target.llHeartNumber = Utils.findRequiredViewAsType(source, R.id.ll_heart_number, "field 'llHeartNumber'", LinearLayout.class);
    target.tvHeartNumber = Utils.findRequiredViewAsType(source, R.id.tv_heart_number, "field 'tvHeartNumber'", TextView.class);
    target.tvBpm = Utils.findRequiredViewAsType(source, R.id.tv_bpm, "field 'tvBpm'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first, so a second unbind fails at the
    // check instead of touching nulled fields.
    HeartListenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views; fragment code running after this must
    // treat them as null.
    target.ivTl = null;
    target.ivTlClose = null;
    target.tvTl = null;
    target.ivTr = null;
    target.ivTrClose = null;
    target.tvTr = null;
    target.ivCenter = null;
    target.ivCenterClose = null;
    target.tvCenter = null;
    target.ivBottom = null;
    target.ivBottomClose = null;
    target.tvBottom = null;
    target.ivDel = null;
    target.tvListen = null;
    target.llVoice = null;
    target.llHeartNumber = null;
    target.tvHeartNumber = null;
    target.tvBpm = null;
    target.ivBg = null;

    // Removing the listeners stops a late click on a still-attached view from reaching the
    // fragment's onClick.
    ivTlView.setOnClickListener(null);
    ivTlView = null;
    ivTlCloseView.setOnClickListener(null);
    ivTlCloseView = null;
    ivTrView.setOnClickListener(null);
    ivTrView = null;
    ivTrCloseView.setOnClickListener(null);
    ivTrCloseView = null;
    ivCenterView.setOnClickListener(null);
    ivCenterView = null;
    ivCenterCloseView.setOnClickListener(null);
    ivCenterCloseView = null;
    ivBottomView.setOnClickListener(null);
    ivBottomView = null;
    ivBottomCloseView.setOnClickListener(null);
    ivBottomCloseView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    tvListenView.setOnClickListener(null);
    tvListenView = null;
  }
}
