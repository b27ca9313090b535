/*
 * Shows the SIP password-reset screen, binding its title bar, email field and save view; save asks
 * the account service to send a reset e-mail.
 */
package com.ixvitor.app.activity.sip;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;

import io.reactivex.observers.DisposableObserver;

/**
 * The seven bound fields cover the title bar (back text, back area, title, right action, frame)
 * plus the email input and save view.
 */
public class SipResetPswActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.id_back)
    RelativeLayout idBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.ed_email)
    EditText edEmail;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sip_reset_psw;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.sip_reset));
        tvBack.setOnClickListener(v -> finish());
        tvSave.setOnClickListener(v -> addSubscription(MiniRestForOther.getInstance().resetPsw(edEmail.getText().toString().trim()),
                new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject resp) {
                        Toast.makeText(SipResetPswActivity.this, resp.getString("message"), Toast.LENGTH_SHORT).show();
                        if ("202".equals(resp.getString("status"))) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SipResetPswActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
