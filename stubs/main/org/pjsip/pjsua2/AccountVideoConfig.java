/*
 * Stand-in for pjsua2 (native SIP library, not served): account video settings: the default camera.
 */
package org.pjsip.pjsua2;

public class AccountVideoConfig {
    public int getDefaultCaptureDevice() {
        return -1;
    }
}
