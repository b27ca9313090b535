/*
 * Settings menu whose rows each open another screen, while the back text closes it. Clicks from
 * all rows go to one onClick that switches on the view id. The live stream row chooses its target
 * from the login state in UserSipManager, checked at the moment of the click. The views are used
 * right after super.onCreate returns, so they must be bound by then.
 */
package com.ixvitor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvitor.app.activity.CheckPermissionActivity;
import com.ixvitor.app.activity.GainActivity;
import com.ixvitor.app.activity.sip.SipChangeNickNameActivity;
import com.ixvitor.app.activity.sip.SipRegiesterActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.util.IntentUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    
    @BindView(R.id.ll_device)
    LinearLayout ll_device;
    @BindView(R.id.ll_information)
    LinearLayout ll_information;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_search)
    ViewGroup llSearch;
    @BindView(R.id.ll_gain_all)
    LinearLayout gainALL;
    @BindView(R.id.ll_live_stream)
    LinearLayout liveStream;

    @Override
    protected int getLayoutId() {
        return R.layout.setting;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs tvTitle to be bound already; a null field here would fail at startup.
        tvTitle.setText(getString(R.string.setting_title));
        initListen();
    }

    private void initListen() {

        ll_device.setOnClickListener(this);
        ll_information.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        gainALL.setOnClickListener(this);
        liveStream.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // One local intent is reused by the rows that build an explicit Intent; the other rows go
        // through IntentUtils.
        Intent intent = null;

        switch (view.getId()) {

            case R.id.ll_device:

                intent = new Intent(SettingActivity.this, DeviceManagementActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_information:
                intent = new Intent(SettingActivity.this, AboutStemScopeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_back:

                finish();

                break;
            case R.id.ll_search:
                IntentUtils.startActivity(this, CheckPermissionActivity.class);
                break;
            case R.id.ll_gain_all:
                IntentUtils.startActivity(this, GainActivity.class);
                break;
            case R.id.ll_live_stream:
                // A logged-in user goes to the nickname screen and anyone else to registration, so
                // the same row leads to different places as the login state changes.
                boolean login = UserSipManager.getInstance().isLogin();
                if (login){
                    IntentUtils.startActivity(this, SipChangeNickNameActivity.class);
                }else{
                    IntentUtils.startActivity(this, SipRegiesterActivity.class);
                }
                break;
        }

    }

}
