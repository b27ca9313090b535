package com.ixvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.event.CloseAcEvent;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.util.IntentUtils;

/**
 * Hand-off for a scanned STEMR (Pro) or STEMP serial: tells which stethoscope it is; continuing goes
 * back to the registration form, closing leaves the registration too.
 */
public class RorPQrcodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ror_qrcode;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String serial = getIntent().getStringExtra(IntentUtils.KEY_WORDS);
        String family = serial.startsWith("STEMR") ? "Pro" : "STEMP";
        ((TextView) findViewById(R.id.tv_serial)).setText(getString(R.string.stethoscope_family, family, serial));
        findViewById(R.id.tv_continue).setOnClickListener(v -> finish());
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            BusManager.getInstance().post(new CloseAcEvent(999));
            finish();
        });
    }
}
