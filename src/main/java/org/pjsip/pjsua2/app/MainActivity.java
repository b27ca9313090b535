/*
 * Serves as the home screen and as the SIP library's observer at once. onCreate wires the click
 * targets, registers with BusManager for the @Subscribe methods, starts a Bluetooth LE scan and
 * hands itself to MyApp.init, which creates the endpoint only on its first call, so a recreated
 * activity just becomes the new observer. The SIP callbacks share the static currentCall with
 * VideoPreviewHandler: an incoming call is taken only when none is active, state changes go to
 * CallActivity's handler when it exists, and a disconnect frees the slot. Bus events update the
 * connection label and offer device registration on the main thread.
 */
package org.pjsip.pjsua2.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvitor.app.ListenWithScopeActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.RecordSaveActivity;
import com.ixvitor.app.RegisterDeviceActivity;
import com.ixvitor.app.SettingActivity;
import com.ixvitor.app.ToolsActivity;
import com.ixvitor.app.activity.help.HelpInGoogleActivity;
import com.ixvitor.app.activity.regiester.RegisterWithPhoneActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.event.BlueToothStatusEvent;
import com.ixvitor.app.event.ConnectedingEvent;
import com.ixvitor.app.event.FirstQrEvent;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.model.NeedRegisterEvent;
import com.ixvitor.app.util.BtUtil;
import com.ixvitor.app.util.DeviceUtils;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Home screen: the stethoscope's connection state and the ways into listening, recordings, tools,
 * settings, the user guide and the order page. It starts the live stream's SIP library and the
 * logged-in user's account, and observes them: registration, incoming calls, call state.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MyAppObserver {
    /**
     * The one call handled at a time, or null when idle; set by notifyIncomingCall, cleared by
     * notifyCallState on disconnect, and read by VideoPreviewHandler.
     */
    public static MyCall currentCall;
    /**
     * Set by MyApp.startAccount, which deletes the previous account before replacing it.
     */
    public static MyAccount account;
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
    /**
     * Kept so offerRegister can tell whether its dialog is still on screen.
     */
    private AlertDialog registerDialog;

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
        // Each row and its icon lead to the same place in onClick, so both get this activity as
        // listener.
        for (View view : new View[]{llSettings, iv_setting, llListen, bt_listen, llRecords, bt_record, llTools, bt_tools, llUserGuide, iv_guide}) {
            view.setOnClickListener(this);
        }
        // Needed before any bus event reaches the @Subscribe methods below; onDestroy undoes it.
        BusManager.getInstance().regiest(this);
        BtUtil.isSupportBlueTooth(this);
        MyBluetoothManager.getInstance().scanLeDevice(true);
        MyApp.init(this);
    }

    @Override
    public void notifyRegState(int code, String reason, long expiration) {
        // Only a 200 OK (PJSIP_SC_OK) counts as logged in; any other registration code sets the
        // flag false.
        Apps.getInstance().setLoginSip(code == pjsip_status_code.PJSIP_SC_OK);
    }

    @Override
    public void notifyIncomingCall(MyCall call) {
        // A second call while one is active is rejected with SIP status 486 (Busy Here) and never
        // stored, so its later state events are ignored in notifyCallState.
        if (currentCall != null) {
            CallOpParam busy = new CallOpParam();
            busy.setStatusCode(486);
            call.hangup(busy);
            return;
        }
        currentCall = call;
        // runOnUiThread runs the start at once when already on the main thread, or posts it there
        // from any other thread.
        runOnUiThread(() -> startActivity(new Intent(this, InComingActivity.class)));
    }

    @Override
    public void notifyCallState(MyCall call) {
        if (call != currentCall) {
            return;
        }
        CallInfo info = call.getInfo();
        Handler callScreen = CallActivity.handler_;
        if (callScreen != null) {
            // The state goes out before a disconnect is handled below, so the call screen still
            // receives the final DISCONNECTED info.
            Message.obtain(callScreen, ContactListActivity.MSG_TYPE.CALL_STATE, info).sendToTarget();
        }
        if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            // Deletes the native call and frees the slot, so the next incoming call is accepted
            // instead of rejected as busy.
            call.delete();
            currentCall = null;
        }
    }

    @Override
    public void notifyCallMediaState(MyCall call) {
        Handler callScreen = CallActivity.handler_;
        // Only the current call's media changes are forwarded, with no payload, and only while a
        // call screen has a handler.
        if (callScreen != null && call == currentCall) {
            Message.obtain(callScreen, ContactListActivity.MSG_TYPE.CALL_MEDIA_STATE, null).sendToTarget();
        }
    }

    @Override
    public void notifyBuddyState(MyBuddy buddy) {
    }

    @Override
    public void notifyChangeNetwork() {
    }

    @Override
    protected void onDestroy() {
        BusManager.getInstance().unregiest(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnecting(ConnectedingEvent event) {
        tvConnState.setText(R.string.conn_state_connecting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(BlueToothStatusEvent event) {
        // Only status 1 counts as connected; any other value hides llConnected and shows the
        // not-connected text.
        boolean connected = event.getStatus() == 1;
        llConnected.setVisibility(connected ? View.VISIBLE : View.GONE);
        tvConnState.setText(connected ? getString(R.string.conn_state_connected, MyBluetoothManager.getInstance().getDevideName())
                : getString(R.string.conn_state_not_connected));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRegister(NeedRegisterEvent event) {
        offerRegister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstQr(FirstQrEvent event) {
        offerRegister();
    }

    /**
     * An unregistered stethoscope is nearby: offers to register it, once while the offer is open;
     * in Chinese by phone and SMS code, else by e-mail.
     */
    private void offerRegister() {
        // Stops a second dialog from stacking when a NeedRegisterEvent and a FirstQrEvent both
        // arrive; once the dialog is dismissed or cancelled a new one can show.
        if (registerDialog != null && registerDialog.isShowing()) {
            return;
        }
        registerDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.hint_register_device)
                .setPositiveButton(R.string.register, (dialog, which) -> IntentUtils.startActivity(this,
                        "zh-cn".equals(DeviceUtils.getPhoneLanague()) ? RegisterWithPhoneActivity.class : RegisterDeviceActivity.class))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order:
            case R.id.img_shopping:
                // Opens the order page outside the app; AppStartTest expects an ACTION_VIEW intent
                // carrying this URL.
                IntentUtils.startOutBrower(this, Constant.URL_EN_ORDER);
                break;
            case R.id.ll_settings:
            case R.id.img_setting:
                IntentUtils.startActivity(this, SettingActivity.class);
                break;
            case R.id.ll_listen:
            case R.id.bt_listen:
                // Listening needs a connected stethoscope: without one only a toast shows and no
                // screen starts, which AppStartTest checks.
                if (!MyBluetoothManager.getInstance().isConnectedState()) {
                    ToastUtil.showMyToast(this, getString(R.string.error_not_connected), 1000);
                    break;
                }
                IntentUtils.startActivity(this, ListenWithScopeActivity.class);
                break;
            case R.id.ll_records:
            case R.id.bt_record:
                IntentUtils.startActivity(this, RecordSaveActivity.class);
                break;
            case R.id.ll_tools:
            case R.id.img_tools:
                IntentUtils.startActivity(this, ToolsActivity.class);
                break;
            case R.id.ll_user_guide:
            case R.id.img_compass:
                IntentUtils.startActivity(this, HelpInGoogleActivity.class);
                break;
            default:
        }
    }
}
