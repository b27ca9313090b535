/*
 * Shows a titled status screen whose single connect button opens TryConnectingActivity and
 * finishes this activity.
 */
package com.ixvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.IntentUtils;

public class ConfirmDeviceStatusActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.tv_conn)
    public void onClick() {
        IntentUtils.startActivity(this, TryConnectingActivity.class);
        // Because this activity finishes here, going back from the connecting screen does not
        // return to this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.title_confirm_device_status));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_device_status;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }
}
