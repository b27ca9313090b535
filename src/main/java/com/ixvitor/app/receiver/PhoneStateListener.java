/*
 * Listens for phone-state broadcasts. When the state extra says the phone is ringing, it sets the
 * media (music) stream volume to four tenths of that stream's maximum.
 */
package com.ixvitor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import org.pjsip.pjsua2.app.Apps;

public class PhoneStateListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extraState = intent.getStringExtra("state");
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
            AudioManager controller  = (AudioManager) Apps.getInstance().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = controller.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Integer math rounds down: a maximum of 15 gives 15 * 4 = 60, and 60 / 10 = 6. Flags
            // 0 asks for no volume UI or sound.
            controller.setStreamVolume(AudioManager.STREAM_MUSIC,
                    maxVolume * 4/10,
                    0);
        }
    }


}
