/*
 * Stand-in for pjsua2 (native SIP library, not served): SRTP set-up callback parameter: SRTP off.
 */
package org.pjsip.pjsua2;

public class OnCreateMediaTransportSrtpParam {
    public int getSrtpUse() {
        return 0;
    }
}
