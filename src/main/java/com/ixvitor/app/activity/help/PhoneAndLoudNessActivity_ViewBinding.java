/*
 * Binds the PhoneAndLoudNessActivity layout to the activity's fields: a title, four play rows
 * (each an image, two time labels and a seek bar) and a picture. It also sends clicks on the four
 * play images and the back control to the activity's onClick(View). The constructor finds every
 * view by id under a root view and keeps the clickable ones in private fields. unbind later uses
 * those fields to clear the activity's references and remove the listeners, and it may be called
 * only once per binding.
 */
package com.ixvitor.app.activity.help;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class PhoneAndLoudNessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null as its "already cleared" marker.
   */
  private PhoneAndLoudNessActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity's own ivPlay1 field is
   * cleared separately.
   */
  private View ivPlay1View;

  private View ivPlay2View;

  private View ivPlay3View;

  private View ivPlay4View;

  private View idBackView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public PhoneAndLoudNessActivity_ViewBinding(PhoneAndLoudNessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is not found or the view has another type, and the
   * quoted field name goes into that error message.
   */
  public PhoneAndLoudNessActivity_ViewBinding(final PhoneAndLoudNessActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    // The view is fetched once and then cast, because the same view is both a field on the
    // activity and a click source whose raw reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play1, "field 'ivPlay1' and method 'onClick'");
    target.ivPlay1 = Utils.castView(view, R.id.iv_play1, "field 'ivPlay1'", ImageView.class);
    ivPlay1View = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCurrentTime1 = Utils.findRequiredViewAsType(source, R.id.tv_current_time1, "field 'tvCurrentTime1'", TextView.class);
    target.seekMVoice1 = Utils.findRequiredViewAsType(source, R.id.seek_m_voice1, "field 'seekMVoice1'", SeekBar.class);
    target.tvNextTime1 = Utils.findRequiredViewAsType(source, R.id.tv_next_time1, "field 'tvNextTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play2, "field 'ivPlay2' and method 'onClick'");
    target.ivPlay2 = Utils.castView(view, R.id.iv_play2, "field 'ivPlay2'", ImageView.class);
    ivPlay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCurrentTime2 = Utils.findRequiredViewAsType(source, R.id.tv_current_time2, "field 'tvCurrentTime2'", TextView.class);
    target.seekMVoice2 = Utils.findRequiredViewAsType(source, R.id.seek_m_voice2, "field 'seekMVoice2'", SeekBar.class);
    target.tvNextTime2 = Utils.findRequiredViewAsType(source, R.id.tv_next_time2, "field 'tvNextTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play3, "field 'ivPlay3' and method 'onClick'");
    target.ivPlay3 = Utils.castView(view, R.id.iv_play3, "field 'ivPlay3'", ImageView.class);
    ivPlay3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCurrentTime3 = Utils.findRequiredViewAsType(source, R.id.tv_current_time3, "field 'tvCurrentTime3'", TextView.class);
    target.seekMVoice3 = Utils.findRequiredViewAsType(source, R.id.seek_m_voice3, "field 'seekMVoice3'", SeekBar.class);
    target.tvNextTime3 = Utils.findRequiredViewAsType(source, R.id.tv_next_time3, "field 'tvNextTime3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play4, "field 'ivPlay4' and method 'onClick'");
    target.ivPlay4 = Utils.castView(view, R.id.iv_play4, "field 'ivPlay4'", ImageView.class);
    ivPlay4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCurrentTime4 = Utils.findRequiredViewAsType(source, R.id.tv_current_time4, "field 'tvCurrentTime4'", TextView.class);
    target.seekMVoice4 = Utils.findRequiredViewAsType(source, R.id.seek_m_voice4, "field 'seekMVoice4'", SeekBar.class);
    target.tvNextTime4 = Utils.findRequiredViewAsType(source, R.id.tv_next_time4, "field 'tvNextTime4'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // The back control has no field on the activity, only a click handler, so just the raw view is
    // kept here.
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    idBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneAndLoudNessActivity target = this.target;
    // The target is nulled straight after this check, so a second unbind call fails here instead
    // of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flTitle = null;
    target.ivPlay1 = null;
    target.tvCurrentTime1 = null;
    target.seekMVoice1 = null;
    target.tvNextTime1 = null;
    target.ivPlay2 = null;
    target.tvCurrentTime2 = null;
    target.seekMVoice2 = null;
    target.tvNextTime2 = null;
    target.ivPlay3 = null;
    target.tvCurrentTime3 = null;
    target.seekMVoice3 = null;
    target.tvNextTime3 = null;
    target.ivPlay4 = null;
    target.tvCurrentTime4 = null;
    target.seekMVoice4 = null;
    target.tvNextTime4 = null;
    target.ivImg = null;

    // The listeners hold the final target reference, so they must be removed or the views would
    // still call into the activity after unbind.
    ivPlay1View.setOnClickListener(null);
    ivPlay1View = null;
    ivPlay2View.setOnClickListener(null);
    ivPlay2View = null;
    ivPlay3View.setOnClickListener(null);
    ivPlay3View = null;
    ivPlay4View.setOnClickListener(null);
    ivPlay4View = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
