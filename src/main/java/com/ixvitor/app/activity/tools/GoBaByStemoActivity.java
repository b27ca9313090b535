/*
 * Offers a separate app for download: one button opens its store page and closes this screen, the
 * other just closes it. Opening the screen already stores the "baby_install" preference as true,
 * whichever button is then chosen.
 */
package com.ixvitor.app.activity.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.SPManager;

/**
 * 去下载胎教app
 */
public class GoBaByStemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("GoBaByStemoActivity true");
        // Written on every creation, before any choice, so later readers of "baby_install" see
        // true even if the user ignores the offer.
        SPManager.getInstance().setBoolean("baby_install", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_ba_by_stemo;
    }

    @OnClick({R.id.tv_install, R.id.tv_ignore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_install:
                Intent intent = new Intent();
                // Uses the plain VIEW action with an https store link, so any app that handles
                // that link can open it.
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse("https://play.google.com/store/apps/details?id=com.ixvitor.babystemo");
                intent.setData(url);
                startActivity(intent);
                // Finishing after starting the store screen means returning from it does not show
                // this offer again.
                finish();
                break;
            case R.id.tv_ignore:
                finish();
                break;
        }
    }
}
