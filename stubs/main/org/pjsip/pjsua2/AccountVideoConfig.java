/*
 * Stand-in for pjsua2 (native SIP library, not served): account video settings: the default
 * camera, and whether calls send our video and show the other side's on their own.
 */
package org.pjsip.pjsua2;

public class AccountVideoConfig {
    boolean autoTransmitOutgoing;
    boolean autoShowIncoming;

    public int getDefaultCaptureDevice() {
        return -1;
    }

    public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) {
        this.autoTransmitOutgoing = autoTransmitOutgoing;
    }

    public void setAutoShowIncoming(boolean autoShowIncoming) {
        this.autoShowIncoming = autoShowIncoming;
    }
}
