/*
 * Looks up the date text of a year header row and assigns it to the holder, then clears it again
 * on unbind. A missing tv_date view makes construction throw.
 */
package com.ixvitor.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class ListenHistoryAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ListenHistoryAdapter.HeaderViewHolder target;

  @UiThread
  public ListenHistoryAdapter$HeaderViewHolder_ViewBinding(
      ListenHistoryAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ListenHistoryAdapter.HeaderViewHolder target = this.target;
    // Once the target is cleared, a further unbind raises an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
