/*
 * Shows the email of a registration record passed in through the intent, and offers to resend the
 * verification email, start a new device registration, or close. onCreate reads the
 * RegisterDataList before any click can use it, and the resend call sends the record's scan result
 * and email.
 */
package com.ixvitor.app.activity.regiester;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.RegisterDeviceActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.base.BaseBean;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.model.regiester.ResendEmail;
import com.ixvitor.app.okhttp3.Callback;
import com.ixvitor.app.okhttp3.MiniRest;
import com.ixvitor.app.okhttp3.SubscriberCallBack;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.ToastUtil;

public class VerifiedActivity extends BaseActivity {
    @BindView(R.id.tv_email)
    TextView tvEmail;
    /**
     * Record from the launching intent; every click handler except close and just reads it.
     */
    private RegisterDataList data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record is read under IntentUtils.SERIALIZABLE, and the screen expects the launcher
        // to supply it.
        data = getIntent().getParcelableExtra(IntentUtils.SERIALIZABLE);
        tvEmail.setText(data.getConfirmEmail());
    }

    @OnClick({R.id.iv_close, R.id.tv_resent, R.id.tv_just, R.id.tv_new})
    public void onClick(View view) {
        switch (view.getId()) {
            // Close has no break, so it falls through and acts like the just button, finishing the
            // screen.
            case R.id.iv_close:

            case R.id.tv_just:
                finish();
                break;
            case R.id.tv_new:
                // Passes the same record on to RegisterDeviceActivity and finishes, so going back
                // does not return here.
                IntentUtils.startActivityWithBean(this, RegisterDeviceActivity.class,data);
                finish();
                break;
            case R.id.tv_resent:
                // Resends using the record's scan result and email; success shows the server
                // message and closes, while failure shows it and keeps the screen open for another
                // try.
                addSubscription(MiniRest.getInstance().reSendVE(data.getScanResult(),data.getYourEmail()),
                        new SubscriberCallBack<BaseBean<ResendEmail>>(new Callback<BaseBean<ResendEmail>>() {
                            @Override
                            public void onSuccess(BaseBean<ResendEmail> bean) {
                                ToastUtil.showLongToast(VerifiedActivity.this, bean.getData().getMessage());
                                finish();
                            }

                            @Override
                            public void onFailure(BaseBean<ResendEmail> bean) {
                                ToastUtil.showLongToast(VerifiedActivity.this, bean.getData().getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                break;
        }
    }


}
