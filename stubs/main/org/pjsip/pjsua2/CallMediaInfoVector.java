/*
 * Stand-in for pjsua2 (native SIP library, not served): a call's media: one audio stream once connected.
 */
package org.pjsip.pjsua2;

public class CallMediaInfoVector {
    private final boolean active;

    CallMediaInfoVector(boolean active) {
        this.active = active;
    }

    public int size() {
        return active ? 1 : 0;
    }

    public CallMediaInfo get(int i) {
        return new CallMediaInfo();
    }
}
