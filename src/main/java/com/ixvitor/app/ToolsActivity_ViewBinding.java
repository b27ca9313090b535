/*
 * Binds ToolsActivity's title and list to their layout ids, and routes clicks on the back view to
 * the activity's onClick, which finishes it. The one-argument constructor uses the decor view as
 * the root. unbind clears the fields, removes the click listener and drops the view reference, and
 * a second call throws.
 */
package com.ixvitor.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ToolsActivity_ViewBinding implements Unbinder {
  private ToolsActivity target;

  private View idBackView;

  public ToolsActivity_ViewBinding(ToolsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToolsActivity_ViewBinding(final ToolsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTools = Utils.findRequiredViewAsType(source, R.id.rl_tools, "field 'rlTools'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    idBackView = view;
    // DebouncingOnClickListener sends each accepted click to onClick through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ToolsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlTools = null;

    // Removing the listener releases its reference to the target activity.
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
