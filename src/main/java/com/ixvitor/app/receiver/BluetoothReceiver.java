/*
 * Receives broadcasts and compares their action with Bluetooth's device-found action; the matching
 * branch holds no statements.
 */
package com.ixvitor.app.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        assert action != null;
        if (action.equals(BluetoothDevice.ACTION_FOUND)) {

        }
    }
}
