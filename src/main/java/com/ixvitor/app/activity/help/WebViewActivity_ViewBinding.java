/*
 * Binds the WebView of WebViewActivity and sends back clicks to its onClick(View). unbind clears
 * the field and the listener, and it throws if it is called twice.
 */
package com.ixvitor.app.activity.help;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View idBackView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming 'webview' if the id is missing or not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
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
    WebViewActivity target = this.target;
    // The target is nulled after this check, which is what makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    // The listener captures the activity, so it is removed here.
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
