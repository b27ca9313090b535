/*
 * Loads the URL from the starting intent in a WebView. The back control steps back through the
 * page history before it leaves the screen.
 */
package com.ixvitor.app.activity.help;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.IntentUtils;

/**
 * Shows a web page (its URL under IntentUtils.KEY_WORDS) inside the app.
 */
public class WebViewActivity extends BaseActivity {
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getIntent().getStringExtra(IntentUtils.KEY_WORDS));
    }

    /**
     * Goes back one page while the WebView has history. On the first page it closes the activity
     * instead.
     */
    public void onClick(View view) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
