/*
 * Stand-in for pjsua2 (native SIP library, not served): what is known of a buddy.
 */
package org.pjsip.pjsua2;

public class BuddyInfo {
    private final String uri;
    private final int subState;
    private final PresenceStatus presStatus;

    BuddyInfo(String uri, int subState, PresenceStatus presStatus) {
        this.uri = uri;
        this.subState = subState;
        this.presStatus = presStatus;
    }

    public String getUri() {
        return uri;
    }

    public int getSubState() {
        return subState;
    }

    public String getSubTermReason() {
        return subState == pjsip_evsub_state.PJSIP_EVSUB_STATE_TERMINATED ? "unsubscribed" : "";
    }

    public PresenceStatus getPresStatus() {
        return presStatus;
    }
}
