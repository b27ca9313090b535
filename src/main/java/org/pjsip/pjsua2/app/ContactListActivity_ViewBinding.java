/*
 * Connects ContactListActivity's view fields to its layout: the constructor finds each required
 * view by id in the source view, casts it and assigns it to the activity. It also routes clicks on
 * tv_back and iv_right through debouncing listeners to the activity's onClick. unbind reverses
 * this once, clearing the fields and detaching both listeners; the views must exist in the tree
 * before the binding is built.
 */
package org.pjsip.pjsua2.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  /**
   * Kept so unbind can later detach the click listener from this same view.
   */
  private View tvBackClickView;

  private View ivRightClickView;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's view tree.
   */
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first because it both fills a field and receives the click listener
    // set just below.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RecyclerView.class);
    target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_no_friend, "field 'tvNoFriend'", TextView.class);
    target.fiLoading = Utils.findRequiredViewAsType(source, R.id.fl_iv_loading, "field 'fiLoading'", ViewGroup.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ContactListActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before any field or listener is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.idBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.flTitle = null;
    target.rlContact = null;
    target.tvNoFriend = null;
    target.fiLoading = null;
    target.avLoading = null;

    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
  }
}
