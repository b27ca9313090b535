/*
 * Stand-in for pjsua2 (native SIP library, not served): library states.
 */
package org.pjsip.pjsua2;

public final class pjsua_state {
    public final static int PJSUA_STATE_NULL = 0;
    public final static int PJSUA_STATE_RUNNING = 4;
    public final static int PJSUA_STATE_CLOSING = 5;
}
