/*
 * Stand-in for pjsua2 (native SIP library, not served): a remote video window.
 */
package org.pjsip.pjsua2;

public class VideoWindow {
    private final int winId;
    VideoWindowHandle handle;

    public VideoWindow(int winId) {
        this.winId = winId;
    }

    public void setWindow(VideoWindowHandle handle) {
        this.handle = handle;
    }
}
