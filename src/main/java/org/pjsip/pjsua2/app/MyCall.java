/*
 * Handles pjsua2 call callbacks for the app. State changes become a ConnectedEvent on the EventBus
 * and an observer notification. Media changes connect the call's audio to the capture and playback
 * devices, or set up video windows. Received data strings go to the incoming buffer and the audio
 * track manager.
 */
package org.pjsip.pjsua2.app;

import android.text.TextUtils;

import com.ixvitor.app.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.ConnectedEvent;
import org.pjsip.StartPreviewEvent;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnCreateMediaTransportSrtpParam;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua2;
import org.pjsip.pjsua2.pjsua_call_media_status;

class MyCall extends Call {
    MyCall(MyAccount acc, int call_id) {
        super(acc, call_id);
    }

    /**
     * Set only when an active video stream reports a valid incoming window, so it stays null until
     * then.
     */
    public VideoWindow vidWin = null;
    public VideoPreview vidPrev;
    /**
     * Static, so it is shared by every call: the last qualifying audio media index in
     * onCallMediaState wins, and getStreamStat uses it for statistics.
     */
    public static int audioMediaIndex;//音频媒体索引

    @Override
    public void onCallState(OnCallStateParam prm) {
        try {
            CallInfo ci = getInfo();
            LogUtils.e("onCallState  获取状态  " + ci.getState());
            // Posted for every state that getInfo can read, including DISCONNECTED, before the
            // dump check below.
            EventBus.getDefault().post(new ConnectedEvent(ci.getState()));
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                MyApp.ep.utilLogWrite(3, "MyCall", this.dump(true, ""));
            }
        } catch (Exception e) {
        }

        // Outside the try, so the observer is notified even when getInfo or the dump throws.
        MyApp.observer.notifyCallState(this);
    }

    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        LogUtils.e("onCallMediaState  电话通了");
        CallInfo ci;
        try {
            ci = getInfo();
        } catch (Exception e) {
            return;
        }

        CallMediaInfoVector cmiv = ci.getMedia();

        for (int i = 0; i < cmiv.size(); i++) {
            CallMediaInfo cmi = cmiv.get(i);
            // Remote hold still counts as usable audio, so the ports stay connected while the far
            // end holds.
            if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
                    (cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
                            cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
                try {
                    audioMediaIndex = i;
                    AudioMedia audioMedia = getAudioMedia(i);
                    MyApp.ep.audDevManager().getCaptureDevMedia().startTransmit(audioMedia);//麦克风
                    audioMedia.startTransmit(MyApp.ep.audDevManager().getPlaybackDevMedia());//外放
                } catch (Exception e) {
                    System.out.println("Failed connecting media ports" + e.getMessage());
                }
            } else if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO && cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
            /* Connect the call to local video display */
                if (cmi.getVideoIncomingWindowId() != pjsua2.INVALID_ID) {
                    // Both handles are replaced on each active video update; StartPreviewEvent
                    // subscribers can read them afterwards.
                    vidWin = new VideoWindow(cmi.getVideoIncomingWindowId());
                    vidPrev = new VideoPreview(cmi.getVideoCapDev());
                    EventBus.getDefault().post(new StartPreviewEvent());
                }
            }
        }
        MyApp.observer.notifyCallMediaState(this);
    }

    @Override
    public void onReceiveData(String ss) {
        super.onReceiveData(ss);
        // Null, empty and shorter than 1280 characters strings are dropped; longer ones go to both
        // the buffer and the audio track manager.
        if (!TextUtils.isEmpty(ss)) {
            //只处理长度足够的数据
            if (ss.length() >= 1280) {
                IncomingCallBuffer.getInstance().addString(ss);
                MyAudioTrackManager.getInstance().setData(ss);
            }
        }
    }

    @Override
    public void onCreateMediaTransportSrtp(OnCreateMediaTransportSrtpParam prm) {
        super.onCreateMediaTransportSrtp(prm);
        LogUtils.e("onCreateMediaTransportSrtp  " + prm.getSrtpUse());
    }
}
