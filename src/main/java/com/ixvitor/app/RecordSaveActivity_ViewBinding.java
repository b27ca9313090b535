/*
 * Binds RecordSaveActivity's seven view fields from its layout and clears them again in unbind().
 * Binding throws if any id is missing or the view has the wrong class.
 */
package com.ixvitor.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class RecordSaveActivity_ViewBinding implements Unbinder {
  private RecordSaveActivity target;

  public RecordSaveActivity_ViewBinding(RecordSaveActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecordSaveActivity_ViewBinding(RecordSaveActivity target, View source) {
    this.target = target;

    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    // The id lv_show_record must hold a RecyclerView, or this lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_show_record, "field 'recyclerView'", RecyclerView.class);
    target.ivEmain = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmain'", ImageView.class);
    target.fiLoading = Utils.findRequiredViewAsType(source, R.id.fl_iv_loading, "field 'fiLoading'", ViewGroup.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", AVLoadingIndicatorView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() throw instead of clearing an already unbound
    // activity.
    this.target = null;

    // Only fields are bound here and no listeners are attached, so unbinding just nulls them.
    target.tv_back = null;
    target.recyclerView = null;
    target.ivEmain = null;
    target.fiLoading = null;
    target.avLoading = null;
    target.tvTitle = null;
    target.tvEmpty = null;
  }
}
