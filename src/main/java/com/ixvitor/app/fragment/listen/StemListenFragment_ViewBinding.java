/*
 * Binds StemListenFragment's annotated fields to its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the fragment. It also
 * attaches debounced click listeners, which forward to the fragment's onClick, to the record, stop
 * and picture views. Those three views are kept in fields of their own so unbind can detach the
 * listeners after the fragment's references are cleared.
 */
package com.ixvitor.app.fragment.listen;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixvitor.app.R;
import com.ixvitor.app.view.BidirectionalSeekBar;
import com.ixvitor.app.view.SingleScrollSeekBar;

public class StemListenFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null in unbind, and that null is how a second unbind is
   * detected.
   */
  private StemListenFragment target;

  /**
   * Kept only so unbind can remove the click listener from the record view.
   */
  private View viewStemRecord;

  private View viewStemRecordStop;

  private View viewPicture;

  /**
   * Every lookup is a required one, so the layout must contain all these ids with matching types
   * or binding fails at this point. For a view that has a click handler, the plain view is found
   * first, then cast for the field and given a listener.
   */
  public StemListenFragment_ViewBinding(final StemListenFragment target, View source) {
    this.target = target;

    target.edRight = Utils.findRequiredViewAsType(source, R.id.ed_right, "field 'edRight'", EditText.class);
    target.edLeft = Utils.findRequiredViewAsType(source, R.id.ed_left, "field 'edLeft'", EditText.class);
    target.seekBarDouble = Utils.findRequiredViewAsType(source, R.id.seekBar_double, "field 'seekBarDouble'", BidirectionalSeekBar.class);
    target.barAmplify = Utils.findRequiredViewAsType(source, R.id.bar_amplify, "field 'barAmplify'", SingleScrollSeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_stem_record, "field 'ivStemRecord' and method 'onClick'");
    target.ivStemRecord = Utils.castView(view, R.id.iv_stem_record, "field 'ivStemRecord'", ImageView.class);
    viewStemRecord = view;
    // The debounced listener ignores rapid repeat taps before calling the shared onClick, which
    // then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stem_record_stop, "field 'ivStemRecordStop' and method 'onClick'");
    target.ivStemRecordStop = Utils.castView(view, R.id.iv_stem_record_stop, "field 'ivStemRecordStop'", ImageView.class);
    viewStemRecordStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flPicture = Utils.findRequiredViewAsType(source, R.id.fl_picture, "field 'flPicture'", FrameLayout.class);
    target.flRecord = Utils.findRequiredViewAsType(source, R.id.fl_record, "field 'flRecord'", FrameLayout.class);
    target.recordAudio = Utils.findRequiredViewAsType(source, R.id.switch_record, "field 'recordAudio'", SwitchButton.class);
    target.llFre = Utils.findRequiredViewAsType(source, R.id.ll_frequency, "field 'llFre'", LinearLayout.class);
    target.llAmp = Utils.findRequiredViewAsType(source, R.id.ll_amp, "field 'llAmp'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
  }

  @Override
  public void unbind() {
    StemListenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edRight = null;
    target.edLeft = null;
    target.seekBarDouble = null;
    target.barAmplify = null;
    target.ivStemRecord = null;
    target.ivStemRecordStop = null;
    target.tvRecordTime = null;
    target.ivPicture = null;
    target.flPicture = null;
    target.flRecord = null;
    target.recordAudio = null;
    target.llFre = null;
    target.llAmp = null;
    target.llBottom = null;
    target.view1 = null;
    target.view2 = null;
    target.view4 = null;

    viewStemRecord.setOnClickListener(null);
    viewStemRecord = null;
    viewStemRecordStop.setOnClickListener(null);
    viewStemRecordStop = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
  }
}
