/*
 * Turns hex-encoded PCM frames into waveform points while capture is on. startCatch enables it,
 * and addString decodes each sample and posts one ViewPointEventForSip for every 48 samples,
 * counted across calls. stopCatch disables it and resets the count.
 */
package org.pjsip.pjsua2.app;

import com.ixvitor.app.event.ViewPointEventForSip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IncomingCallBuffer {
    private boolean isNeedCatch;
    private List<Float> list = Collections.synchronizedList(new ArrayList<Float>());
    private int currrentPointNum = 0;
    private IncomingCallBuffer() {
    }

    public static volatile IncomingCallBuffer instance;

    public static IncomingCallBuffer getInstance() {
        if (instance == null) {
            synchronized (IncomingCallBuffer.class) {
                if (instance == null) {
                    instance = new IncomingCallBuffer();
                }
            }
        }
        return instance;

    }

    /**
     * 40ms 的pcm 值。320个short值拼成的String
     */
    public void addString(String str) {
        if (isNeedCatch) {
            short[] audioData = new short[320];
            for (int i = 0; i < audioData.length; i++) {
                // Each sample is 4 hex chars in byte-swapped order: "3412" becomes "1234", i.e.
                // 0x1234, and the short cast turns "FFFF" into -1. str must hold at least 1280
                // chars.
                audioData[i] = (short)(Integer.valueOf(replaceBeginAndEnd(str.substring(i*4,(i+1)*4)), 16) & 0xffff);
                // only every 48th sample is posted as a display point
                if (currrentPointNum%48==0){
                    float num = (short) (Integer.valueOf(replaceBeginAndEnd(str.substring(i * 4, (i + 1) * 4)), 16) & 0xffff);
                    // Scaled by 32768 so points fall in [-1, 1); 0x4000 gives 0.5.
                    float point=num*1f/32768f;
                    EventBus.getDefault().post(new ViewPointEventForSip(point));
                }
                currrentPointNum++;
                if (currrentPointNum>=48){
                    currrentPointNum=currrentPointNum-48;
                }
            }

        }
    }

    public static String replaceBeginAndEnd(String str) {
        return str.substring(2, 4) + str.substring(0, 2);
    }

    public void startCatch() {
        isNeedCatch = true;
    }

    public boolean isNeedCatch() {
        return isNeedCatch;
    }

    public void stopCatch() {
        isNeedCatch = false;
        // Reset so the next capture posts a point from its first sample.
        currrentPointNum=0;
        list.clear();
    }
}
