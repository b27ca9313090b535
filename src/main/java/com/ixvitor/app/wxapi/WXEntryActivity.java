/*
 * Activity that shows activity_wxentry and serves as the SDK's request and response handler: the
 * intent WeChat starts it with is handed to the SDK, which calls back onReq or onResp.
 * Incoming requests are ignored. A response is only examined when it reports a mini-program
 * launch, and then its extMsg text is read.
 */
package com.ixvitor.app.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvitor.app.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The getType check above is what makes this cast hold; responses of any other type
            // skip it.
            WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = response.extMsg;
        }
    }
}
