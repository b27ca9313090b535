/*
 * Stand-in for pjsua2 (native SIP library, not served): a call's media: once connected, one audio
 * stream, and a video stream when both sides' accounts enable video.
 */
package org.pjsip.pjsua2;

public class CallMediaInfoVector {
    private final CallMediaInfo[] media;

    CallMediaInfoVector(CallMediaInfo... media) {
        this.media = media;
    }

    public int size() {
        return media.length;
    }

    public CallMediaInfo get(int i) {
        return media[i];
    }
}
