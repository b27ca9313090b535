/*
 * Exercises two paths of the WeChat open SDK inside Robolectric. The first is the AppRegister
 * receiver, which on the refresh broadcast registers the app and sends one broadcast carrying the
 * app id. The second is the callback activity, which must turn a reply intent into an onResp call.
 * RecordingEntry subclasses WXEntryActivity so the test can read the reply after the real handling
 * has run.
 */
package com.ixvitor.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.ixvitor.app.AppRegister;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /** The callback activity, recording the reply the SDK hands it. */
    public static class RecordingEntry extends WXEntryActivity {
        /**
         * Null until onResp runs; afterwards it holds the last reply passed in.
         */
        BaseResp reply;

        @Override
        public void onResp(BaseResp baseResp) {
            // The parent handler runs first, so the test also covers whatever WXEntryActivity does
            // with the reply.
            super.onResp(baseResp);
            reply = baseResp;
        }
    }

    @Test
    public void receiverRegistersTheAppWithWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is added to Robolectric's package manager before the receiver runs, so the
        // SDK can see WeChat as installed.
        shadowOf(Apps.getInstance().getPackageManager()).installPackage(weChat);

        new AppRegister().onReceive(Apps.getInstance(), new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        List<Intent> sent = shadowOf(Apps.getInstance()).getBroadcastIntents();
        assertEquals(1, sent.size());
        // The content extra must contain the id string the app registers with.
        assertTrue(sent.get(0).getStringExtra("_mmessage_content").contains("YOUR_WECHAT_APP_ID"));
    }

    @Test
    public void miniProgramReplyReachesOnResp() {
        WXLaunchMiniProgram.Resp reply = new WXLaunchMiniProgram.Resp();
        reply.extMsg = "from the mini program";
        Bundle bundle = new Bundle();
        // The reply is written into a bundle as the SDK carries it between apps;
        // MMessageActV2.send then builds the activity intent aimed at WXEntryActivity, which
        // Robolectric records instead of starting.
        reply.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Apps.getInstance().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "launch";
        MMessageActV2.send(Apps.getInstance(), args);
        Intent fromWeChat = shadowOf(Apps.getInstance()).getNextStartedActivity();
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        // Only create() is run, so the reply must already reach onResp during onCreate, with its
        // type and extMsg surviving the bundle round trip.
        RecordingEntry entry = Robolectric.buildActivity(RecordingEntry.class, fromWeChat).create().get();
        assertEquals(ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM, entry.reply.getType());
        assertEquals("from the mini program", ((WXLaunchMiniProgram.Resp) entry.reply).extMsg);
    }
}
