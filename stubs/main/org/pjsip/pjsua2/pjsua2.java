/*
 * Stand-in for pjsua2 (native SIP library, not served): shared constants.
 */
package org.pjsip.pjsua2;

public final class pjsua2 {
    public final static int INVALID_ID = -1;
}
