/*
 * A call's new state (pjsip_inv_state: 1 calling, 3 early, 4 connecting, 5 confirmed, 6 disconnected).
 */
package org.pjsip;

public class ConnectedEvent {
    private final int status;

    public ConnectedEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
