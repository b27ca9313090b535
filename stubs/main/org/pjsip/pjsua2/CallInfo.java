/*
 * Stand-in for pjsua2 (native SIP library, not served): what is known of a call.
 */
package org.pjsip.pjsua2;

public class CallInfo {
    private final int state;
    private final String remoteUri;
    private final CallMediaInfoVector media;

    CallInfo(int state, String remoteUri, CallMediaInfoVector media) {
        this.state = state;
        this.remoteUri = remoteUri;
        this.media = media;
    }

    public int getState() {
        return state;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }
}
