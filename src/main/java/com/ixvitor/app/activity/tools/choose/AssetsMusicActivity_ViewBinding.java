/*
 * Connects AssetsMusicActivity's title and list fields to views in its layout, and wires the back
 * view to onClick. unbind undoes all of it. Each lookup throws if the id is missing or the view
 * has another type, so the layout must contain all three views.
 */
package com.ixvitor.app.activity.tools.choose;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class AssetsMusicActivity_ViewBinding implements Unbinder {
  private AssetsMusicActivity target;

  /**
   * The back view is kept so that unbind can remove its click listener.
   */
  private View view2131296552;

  @UiThread
  public AssetsMusicActivity_ViewBinding(AssetsMusicActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsMusicActivity_ViewBinding(final AssetsMusicActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rlMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    view2131296552 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AssetsMusicActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlMusic = null;

    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
