/*
 * Binds the PDF viewer, loading indicator and overlay frame of ReadPdfActivity, and sends back
 * clicks to its no-argument onClick. unbind clears these fields and the listener, and it throws if
 * it is called a second time.
 */
package com.ixvitor.app.activity.help;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixvitor.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ReadPdfActivity_ViewBinding implements Unbinder {
  private ReadPdfActivity target;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View idBackView;

  public ReadPdfActivity_ViewBinding(ReadPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadPdfActivity_ViewBinding(final ReadPdfActivity target, View source) {
    this.target = target;

    View view;
    target.viewPdf = Utils.findRequiredViewAsType(source, R.id.view_pdf, "field 'viewPdf'", PDFView.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", AVLoadingIndicatorView.class);
    target.flAv = Utils.findRequiredViewAsType(source, R.id.fl_iv_loading, "field 'flAv'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
    idBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReadPdfActivity target = this.target;
    // Guards against a second unbind, since the target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPdf = null;
    target.avLoading = null;
    target.flAv = null;

    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
