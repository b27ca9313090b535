/*
 * Stand-in for pjsua2 (native SIP library, not served): preview parameter: the window to draw in.
 */
package org.pjsip.pjsua2;

public class VideoPreviewOpParam {
    private VideoWindowHandle window = new VideoWindowHandle();

    public void setWindow(VideoWindowHandle window) {
        this.window = window;
    }
}
