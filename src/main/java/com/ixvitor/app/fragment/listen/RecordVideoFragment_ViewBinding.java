/*
 * Binds RecordVideoFragment's annotated fields and click handler to views in its inflated layout,
 * and undoes this on unbind. The constructor looks up each view by id and sets the fragment's
 * fields. The play, stop and reset-camera views get listeners that forward to onClick, and those
 * views are kept so unbind can detach them.
 */
package com.ixvitor.app.fragment.listen;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class RecordVideoFragment_ViewBinding implements Unbinder {
  private RecordVideoFragment target;

  private View ivPlayView;
  private View ivStopView;
  private View resetCameraView;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so the
   * layout must contain all six field views plus iv_reset_camera.
   */
  public RecordVideoFragment_ViewBinding(RecordVideoFragment target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mTextureView'", TextureView.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_camera_bg, "field 'flBg'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onClick'");
    target.ivStop = Utils.castView(view, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    ivStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'frameLayout'", FrameLayout.class);
    // The reset button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_reset_camera, "method 'onClick'");
    resetCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind() {
    RecordVideoFragment target = this.target;
    // A second call throws because target is already null; the fields are set to null before the
    // listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.flBg = null;
    target.tvTime = null;
    target.ivPlay = null;
    target.ivStop = null;
    target.frameLayout = null;

    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivStopView.setOnClickListener(null);
    ivStopView = null;
    resetCameraView.setOnClickListener(null);
    resetCameraView = null;
  }
}
