/*
 * Looks up the four views of a history record row (time, body image, mode icon and seconds) in the
 * row view, fills the holder's fields with them, and nulls them again on unbind. Each lookup
 * throws if the id is absent or the view has another type.
 */
package com.ixvitor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class ListenHistoryAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ListenHistoryAdapter.ContentViewHolder target;

  @UiThread
  public ListenHistoryAdapter$ContentViewHolder_ViewBinding(
      ListenHistoryAdapter.ContentViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivBody = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'ivBody'", ImageView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
  }

  @Override
  public void unbind() {
    ListenHistoryAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tvTime = null;
    target.ivBody = null;
    target.ivMode = null;
    target.tvSeconds = null;
  }
}
