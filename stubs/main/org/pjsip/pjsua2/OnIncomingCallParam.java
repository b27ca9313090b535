/*
 * Stand-in for pjsua2 (native SIP library, not served): incoming call callback parameter.
 */
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
