/*
 * Stand-in for pjsua2 (native SIP library, not served): video stream change parameter.
 */
package org.pjsip.pjsua2;

public class CallVidSetStreamParam {
    int capDev;

    public void setCapDev(int capDev) {
        this.capDev = capDev;
    }
}
