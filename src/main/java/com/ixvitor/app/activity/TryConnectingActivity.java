/*
 * Shows whether the stethoscope is connected. If it already is, the result appears at once.
 * Otherwise a Bluetooth LE scan starts, and a 30-second timer shows the failure text and a button
 * that opens the Bluetooth search. A BlueToothStatusEvent with status 1 from the event bus cancels
 * the timer and shows the connected device's name. The activity registers on the bus in onCreate,
 * and in onDestroy it unregisters and drops any pending timer posts.
 */
package com.ixvitor.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.app.R;
import com.ixvitor.app.activity.setting.SearchDeviceActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.event.BlueToothStatusEvent;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.util.BtUtil;
import com.ixvitor.app.util.IntentUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Last step of the phone check: tries to reach the stethoscope and tells the result; when it can't,
 * the Bluetooth search looks into why.
 */
public class TryConnectingActivity extends BaseActivity {
    /**
     * 30 * 1000 ms, that is 30 seconds of waiting before the failure text appears.
     */
    private static final long TIMEOUT = 30 * 1000;
    /**
     * The handler is bound to the main looper, so the timeout callback can change views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvState;
    private View tvSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_try_connecting;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_try_connecting);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvState = findViewById(R.id.tv_state);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(v -> IntentUtils.startActivity(this, SearchDeviceActivity.class));
        // Registration happens before the early return, so it always pairs with the unconditional
        // unregister in onDestroy.
        BusManager.getInstance().regiest(this);
        if (MyBluetoothManager.getInstance().isConnectedState()) {
            showConnected();
            return;
        }
        BtUtil.isSupportBlueTooth(this);
        MyBluetoothManager.getInstance().scanLeDevice(true);
        // The timeout only changes the text and the button's visibility. It does not stop the
        // scan.
        handler.postDelayed(() -> {
            tvState.setText(R.string.try_connecting_failed);
            tvSearch.setVisibility(View.VISIBLE);
        }, TIMEOUT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(BlueToothStatusEvent event) {
        if (event.getStatus() == 1) {
            // Passing null removes every pending post, here the timeout, so a late timeout cannot
            // overwrite the connected text.
            handler.removeCallbacksAndMessages(null);
            showConnected();
        }
    }

    private void showConnected() {
        tvState.setText(getString(R.string.try_connecting_done, MyBluetoothManager.getInstance().getDevideName()));
        tvSearch.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Removing pending posts keeps the timeout from touching this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        BusManager.getInstance().unregiest(this);
        super.onDestroy();
    }
}
