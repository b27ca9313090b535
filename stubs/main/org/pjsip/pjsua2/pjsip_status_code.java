/*
 * Stand-in for pjsua2 (native SIP library, not served): SIP status codes the app uses.
 */
package org.pjsip.pjsua2;

public final class pjsip_status_code {
    public final static int PJSIP_SC_OK = 200;
    public final static int PJSIP_SC_DECLINE = 603;
}
