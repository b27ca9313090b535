/*
 * Registers the app with the WeChat SDK on any broadcast this receiver gets, by building an IWXAPI
 * from the receiving context.
 */
package com.ixvitor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//向微信注册
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null, false);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
