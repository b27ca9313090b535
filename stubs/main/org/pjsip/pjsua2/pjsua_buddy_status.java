/*
 * Stand-in for pjsua2 (native SIP library, not served): buddy presence.
 */
package org.pjsip.pjsua2;

public final class pjsua_buddy_status {
    public final static int PJSUA_BUDDY_STATUS_UNKNOWN = 0;
    public final static int PJSUA_BUDDY_STATUS_ONLINE = 1;
    public final static int PJSUA_BUDDY_STATUS_OFFLINE = 2;
}
