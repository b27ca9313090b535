/*
 * Binds the VideoView, play image and title group of VideoPlayActivity. It sends clicks on the
 * play image and the back control to the same onClick(View), which tells them apart by view id.
 * unbind clears the fields and both listeners once.
 */
package com.ixvitor.app.activity.help;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * The play image is both a field and a click source, and its raw view is kept for unbind.
   */
  private View ivVideoPlayView;

  private View idBackView;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'mVideoView'", VideoView.class);
    // The view is fetched once, then cast for the field, and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay' and method 'onClick'");
    target.ivVideoPlay = Utils.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    ivVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is bound as a ViewGroup, and onCreate then casts its layout params to LinearLayout
    // params.
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", ViewGroup.class);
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
    VideoPlayActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.ivVideoPlay = null;
    target.flTitle = null;

    // Both listeners capture the target, so they are removed to stop callbacks into the activity
    // after unbind.
    ivVideoPlayView.setOnClickListener(null);
    ivVideoPlayView = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
