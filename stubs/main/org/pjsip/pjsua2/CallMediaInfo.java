/*
 * Stand-in for pjsua2 (native SIP library, not served): an active audio stream (no video in this stand-in).
 */
package org.pjsip.pjsua2;

public class CallMediaInfo {
    public int getType() {
        return pjmedia_type.PJMEDIA_TYPE_AUDIO;
    }

    public int getStatus() {
        return pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
    }

    public int getVideoIncomingWindowId() {
        return pjsua2.INVALID_ID;
    }

    public int getVideoCapDev() {
        return pjsua2.INVALID_ID;
    }
}
