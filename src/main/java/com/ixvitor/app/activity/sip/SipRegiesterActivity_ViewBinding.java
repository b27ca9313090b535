/*
 * Connects SipRegiesterActivity's fields and click handler to views in its layout, and detaches
 * them again. The constructor looks up each view by id, casts it to the field's type and assigns
 * it. The back, to-login and save views all forward taps to the single onClick, which switches on
 * the view id. unbind() may be called only once and reverses every assignment.
 */
package com.ixvitor.app.activity.sip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SipRegiesterActivity_ViewBinding implements Unbinder {

  private SipRegiesterActivity target;

  private View tvBackView;

  private View tvToLoginView;

  private View tvSaveView;

  /**
   * With only the activity given, lookups start from the window's decor view, so the content view
   * must already be set when this runs.
   */
  public SipRegiesterActivity_ViewBinding(SipRegiesterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SipRegiesterActivity_ViewBinding(final SipRegiesterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, rather
    // than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_to_login, "field 'tvLogin'", TextView.class);
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'name'", EditText.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'psw'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'email'", EditText.class);
    target.fiLoading = Utils.findRequiredViewAsType(source, R.id.fl_iv_loading, "field 'fiLoading'", ViewGroup.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", AVLoadingIndicatorView.class);
    // tv_save has no field, only a listener, so its view is kept in tvSaveView only so that unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SipRegiesterActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.tvTitle = null;
    target.tvLogin = null;
    target.name = null;
    target.psw = null;
    target.email = null;
    target.fiLoading = null;
    target.avLoading = null;

    // Listeners are removed as well as fields set to null, so the views no longer hold the
    // activity through the anonymous listeners.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
