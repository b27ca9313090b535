/*
 * Connects CheckPermissionActivity's view fields and click handlers in the ButterKnife pattern.
 * The constructor looks up each view by id under a root view, stores it in the activity's
 * package-private fields, and sends clicks on the apply, retry and back views to the activity's
 * onClick. unbind reverses this by nulling those fields and detaching the three listeners, and it
 * may run only once per binding.
 */
package com.ixvitor.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class CheckPermissionActivity_ViewBinding implements Unbinder {
  private CheckPermissionActivity target;

  private View checkApplyClickView;
  private View tvRetryClickView;
  private View idBackClickView;

  public CheckPermissionActivity_ViewBinding(CheckPermissionActivity target) {
    // When no root is given, the whole window's decor view is searched, so an id anywhere in the
    // activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public CheckPermissionActivity_ViewBinding(final CheckPermissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted description, when the
    // id is missing or the view is not a TextView. A layout change therefore fails here at bind
    // time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.s1Result = Utils.findRequiredViewAsType(source, R.id.s1_result, "field 's1Result'", TextView.class);
    target.s2Result = Utils.findRequiredViewAsType(source, R.id.s2_result, "field 's2Result'", TextView.class);
    target.s3Result = Utils.findRequiredViewAsType(source, R.id.s3_result, "field 's3Result'", TextView.class);
    target.s4Result = Utils.findRequiredViewAsType(source, R.id.s4_result, "field 's4Result'", TextView.class);
    target.s5Result = Utils.findRequiredViewAsType(source, R.id.s5_result, "field 's5Result'", TextView.class);
    target.s1Failed = Utils.findRequiredViewAsType(source, R.id.s1_failed, "field 's1Failed'", TextView.class);
    target.s2Failed = Utils.findRequiredViewAsType(source, R.id.s2_failed, "field 's2Failed'", TextView.class);
    target.s3Failed = Utils.findRequiredViewAsType(source, R.id.s3_failed, "field 's3Failed'", TextView.class);
    target.s4Failed = Utils.findRequiredViewAsType(source, R.id.s4_failed, "field 's4Failed'", TextView.class);
    target.s5Failed = Utils.findRequiredViewAsType(source, R.id.s5_failed, "field 's5Failed'", TextView.class);
    target.checkResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'checkResult'", TextView.class);
    // checkApply is both a field and a click target, so the view is found once, cast for the field
    // and kept in checkApplyClickView so it can be detached later.
    view = Utils.findRequiredView(source, R.id.check_apply, "field 'checkApply' and method 'onClick'");
    target.checkApply = Utils.castView(view, R.id.check_apply, "field 'checkApply'", TextView.class);
    checkApplyClickView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view gets only a click handler; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    idBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPermissionActivity target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.s1Result = null;
    target.s2Result = null;
    target.s3Result = null;
    target.s4Result = null;
    target.s5Result = null;
    target.s1Failed = null;
    target.s2Failed = null;
    target.s3Failed = null;
    target.s4Failed = null;
    target.s5Failed = null;
    target.checkResult = null;
    target.checkApply = null;
    target.tvRetry = null;

    // Each anonymous listener captures target, so removing the listeners means the views no longer
    // reference the activity.
    checkApplyClickView.setOnClickListener(null);
    checkApplyClickView = null;
    tvRetryClickView.setOnClickListener(null);
    tvRetryClickView = null;
    idBackClickView.setOnClickListener(null);
    idBackClickView = null;
  }
}
