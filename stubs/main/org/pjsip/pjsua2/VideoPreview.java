/*
 * Stand-in for pjsua2 (native SIP library, not served): the local camera preview.
 */
package org.pjsip.pjsua2;

public class VideoPreview {
    private final int deviceId;
    boolean started;

    public VideoPreview(int deviceId) {
        this.deviceId = deviceId;
    }

    public void start(VideoPreviewOpParam param) {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
