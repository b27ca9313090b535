/*
 * Shows the SIP password-reset screen, binding its title bar, email field and save view, and sets
 * only the title text when created.
 */
package com.ixvitor.app.activity.sip;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;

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

    }
}
