/*
 * Stand-in for pjsua2 (native SIP library, not served): presence subscription states.
 */
package org.pjsip.pjsua2;

public final class pjsip_evsub_state {
    public final static int PJSIP_EVSUB_STATE_NULL = 0;
    public final static int PJSIP_EVSUB_STATE_ACTIVE = 4;
    public final static int PJSIP_EVSUB_STATE_TERMINATED = 5;
}
