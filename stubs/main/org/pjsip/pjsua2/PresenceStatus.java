/*
 * Stand-in for pjsua2 (native SIP library, not served): a buddy's presence.
 */
package org.pjsip.pjsua2;

public class PresenceStatus {
    private final int status;

    PresenceStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return status == pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE ? "Online" : "Offline";
    }
}
