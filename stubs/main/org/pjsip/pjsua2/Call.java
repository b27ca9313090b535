/*
 * Stand-in for pjsua2 (native SIP library, not served): a call leg. makeCall rings the callee's account
 * (an unregistered callee ends the call a second later), answer connects both legs, with video when
 * both accounts enable it, hangup ends both; state and media changes reach the callbacks on the
 * worker thread, and sound frames reach the other leg once it asked for them (ToGetSoundMedia).
 */
package org.pjsip.pjsua2;

import java.util.concurrent.TimeUnit;

public class Call {
    private final Account account;
    private int id = pjsua2.INVALID_ID;
    private Call peer;
    private volatile int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private volatile boolean mediaActive;
    private volatile boolean video;
    private volatile boolean receiving;
    private String remoteUri = "";
    private final AudioMedia audioMedia = new AudioMedia();
    private long framesReceived;

    public Call(Account account, int callId) {
        this.account = account;
        Call caller = SipServer.pending.remove(callId);
        if (caller != null) {
            id = callId;
            SipServer.calls.put(id, this);
            peer = caller;
            caller.peer = this;
            remoteUri = "<" + caller.account.config.getIdUri() + ">";
            state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
            caller.changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        }
    }

    public int getId() {
        return id;
    }

    public void makeCall(String dstUri, CallOpParam prm) {
        id = SipServer.newId();
        SipServer.calls.put(id, this);
        remoteUri = dstUri;
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
        Account callee = SipServer.accounts.get(SipServer.user(dstUri));
        if (callee == null) {
            // the server's answer (480, not registered) comes back after makeCall has returned
            SipServer.worker.schedule(this::disconnect, 1, TimeUnit.SECONDS);
            return;
        }
        int incomingId = SipServer.newId();
        SipServer.pending.put(incomingId, this);
        SipServer.post(() -> callee.onIncomingCall(new OnIncomingCallParam(incomingId)));
    }

    public void answer(CallOpParam prm) {
        if (peer == null) {
            return;
        }
        if (prm.statusCode / 100 == 1) {
            changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        } else if (prm.statusCode / 100 == 2) {
            boolean bothVideo = videoOn(account) && videoOn(peer.account);
            for (Call leg : new Call[]{this, peer}) {
                leg.video = bothVideo;
                leg.changeState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING);
                leg.changeState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
                SipServer.post(() -> {
                    leg.mediaActive = true;
                    leg.onCallMediaState(new OnCallMediaStateParam());
                });
            }
        } else {
            hangup(prm);
        }
    }

    public void hangup(CallOpParam prm) {
        disconnect();
        if (peer != null) {
            peer.disconnect();
        }
    }

    private void disconnect() {
        SipServer.post(() -> {
            if (state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                mediaActive = false;
                state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
                SipServer.calls.remove(id);
                onCallState(new OnCallStateParam());
            }
        });
    }

    private void changeState(int newState) {
        SipServer.post(() -> {
            if (state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                state = newState;
                onCallState(new OnCallStateParam());
            }
        });
    }

    /** Sends one sound frame to the other leg. */
    void send(byte[] frame) {
        Call other = peer;
        if (other != null && mediaActive && other.receiving) {
            StringBuilder hex = new StringBuilder(frame.length * 2);
            for (byte b : frame) {
                hex.append(String.format("%02x", b));
            }
            SipServer.post(() -> {
                other.framesReceived++;
                other.onReceiveData(hex.toString());
            });
        }
    }

    private static boolean videoOn(Account account) {
        AccountConfig config = account.config;
        return config != null && config.getVideoConfig().autoTransmitOutgoing && config.getVideoConfig().autoShowIncoming;
    }

    /** Audio once connected; video too, shown in this call's window and sent from the first camera. */
    public CallInfo getInfo() {
        CallMediaInfo audio = new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, pjsua2.INVALID_ID, pjsua2.INVALID_ID);
        CallMediaInfoVector media = !mediaActive ? new CallMediaInfoVector() : !video ? new CallMediaInfoVector(audio)
                : new CallMediaInfoVector(audio, new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_VIDEO, id, 0));
        return new CallInfo(state, remoteUri, media);
    }

    public boolean hasMedia() {
        return mediaActive;
    }

    public AudioMedia getAudioMedia(int medIdx) {
        return audioMedia;
    }

    public StreamStat getStreamStat(int medIdx) {
        return new StreamStat(framesReceived);
    }

    public String dump(boolean withMedia, String indent) {
        return indent + "Call " + id + " with " + remoteUri + ", state " + state
                + (withMedia ? ", " + framesReceived + " frames received" : "");
    }

    public void vidSetStream(int op, CallVidSetStreamParam param) {
    }

    /** Asks for the other leg's sound, delivered to onReceiveData. */
    public void ToGetSoundMedia(int callId) {
        receiving = true;
    }

    public synchronized void delete() {
        SipServer.calls.remove(id);
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void onCreateMediaTransportSrtp(OnCreateMediaTransportSrtpParam prm) {
    }

    /** One frame of the other leg's sound: 640 bytes of 16-bit PCM as hex. */
    public void onReceiveData(String data) {
    }
}
