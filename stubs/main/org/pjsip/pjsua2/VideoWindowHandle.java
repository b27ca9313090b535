/*
 * Stand-in for pjsua2 (native SIP library, not served): a native window handle holder.
 */
package org.pjsip.pjsua2;

public class VideoWindowHandle {
    private final WindowHandle handle = new WindowHandle();

    public WindowHandle getHandle() {
        return handle;
    }
}
