/*
 * Stand-in for pjsua2 (native SIP library, not served): one active stream of a call, audio or
 * video; a video stream has the window showing the other side and the camera sending ours.
 */
package org.pjsip.pjsua2;

public class CallMediaInfo {
    private final int type;
    private final int videoIncomingWindowId;
    private final int videoCapDev;

    CallMediaInfo(int type, int videoIncomingWindowId, int videoCapDev) {
        this.type = type;
        this.videoIncomingWindowId = videoIncomingWindowId;
        this.videoCapDev = videoCapDev;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
    }

    public int getVideoIncomingWindowId() {
        return videoIncomingWindowId;
    }

    public int getVideoCapDev() {
        return videoCapDev;
    }
}
