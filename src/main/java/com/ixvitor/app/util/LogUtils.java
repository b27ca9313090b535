package com.ixvitor.app.util;

import android.util.Log;

/**
 * Logging wrapper: e for general messages, test for the Bluetooth protocol trace.
 */
public class LogUtils {
    private static final String TAG = "ixvitor";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void test(String msg) {
        Log.d(TAG + "-test", String.valueOf(msg));
    }
}
