/*
 * Stand-in for pjsua2 (native SIP library, not served): a native window (an Android Surface).
 */
package org.pjsip.pjsua2;

public class WindowHandle {
    Object window;

    public void setWindow(Object window) {
        this.window = window;
    }
}
