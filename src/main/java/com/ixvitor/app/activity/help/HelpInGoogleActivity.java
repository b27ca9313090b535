/*
 * Help menu screen whose onClick maps each tapped view id to a destination. The PDF guides open in
 * ReadPdfActivity, the FAQ opens in the in-app WebViewActivity, and the introduction and community
 * links open in an external browser. The help video plays from a raw resource, and the remaining
 * items open other app screens. URLs come from Constant and are handed to the target screen
 * through IntentUtils.
 */
package com.ixvitor.app.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.app.HelpInNotGetVoiceActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.IntentUtils;

/**
 * The help menu: quick start and manual PDFs, introduction video, FAQ page, community links,
 * the help video, the phone and loudness test and "can't hear" help.
 */
public class HelpInGoogleActivity extends BaseActivity {
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_in_google;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.user_guide);
    }

    /**
     * Ids not listed fall through to the empty default, so a tap on any other view does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.tv_quick_start:
                // The quick start and the user manual both open ReadPdfActivity. Only the URL
                // constant differs.
                IntentUtils.startActivity(this, ReadPdfActivity.class, Constant.URL_EN_QUICK_START);
                break;
            case R.id.tv_use_manul:
                IntentUtils.startActivity(this, ReadPdfActivity.class, Constant.URL_EN_USER_MANUAL);
                break;
            case R.id.frequently:
                // The FAQ stays inside the app in a WebView. The introduction and community links
                // below leave the app through the external browser.
                IntentUtils.startActivity(this, WebViewActivity.class, Constant.URL_EN_FAQ);
                break;
            case R.id.introducation:
                IntentUtils.startOutBrower(this, Constant.URL_EN_INTRODUCATION);
                break;
            case R.id.tv_like:
                IntentUtils.startOutBrower(this, Constant.URL_EN_LIKE_FACEBOOK);
                break;
            case R.id.tv_join:
                IntentUtils.startOutBrower(this, Constant.URL_EN_JOIN);
                break;
            case R.id.tv_send:
                IntentUtils.startOutBrower(this, Constant.URL_EN_SEND_FACEBOOK);
                break;
            case R.id.tv_test_working:
                // The help video is a raw resource, so it is passed by its resource id under
                // KEY_ID instead of as a URL.
                startActivity(new Intent(this, VideoPlayActivity.class).putExtra(IntentUtils.KEY_ID, R.raw.help_video));
                break;
            case R.id.tv_test_phone:
                IntentUtils.startActivity(this, PhoneAndLoudNessActivity.class);
                break;
            case R.id.tv_can_not_hear:
                IntentUtils.startActivity(this, HelpInNotGetVoiceActivity.class);
                break;
            default:
        }
    }
}
