package org.pjsip.pjsua2.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.IntentUtils;

/**
 * Home screen: the stethoscope's connection state and the ways into listening, recordings, tools,
 * settings, the user guide and the order page.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    ImageView iv_setting;
    ImageView iv_guide;
    ImageView iv_order;
    ImageView bt_listen;
    ImageView bt_record;
    ImageView bt_tools;
    ViewGroup llRecords;
    ViewGroup llListen;
    ViewGroup llTools;
    ViewGroup llSettings;
    ViewGroup llUserGuide;
    ViewGroup llOrder;
    TextView tvConnState;
    LinearLayout llConnected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llOrder.setOnClickListener(this);
        iv_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order:
            case R.id.img_shopping:
                IntentUtils.startOutBrower(this, Constant.URL_EN_ORDER);
                break;
            default:
        }
    }
}
