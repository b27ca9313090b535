/*
 * Stand-in for pjsua2 (native SIP library, not served): call operation parameter: the SIP status code.
 */
package org.pjsip.pjsua2;

public class CallOpParam {
    int statusCode = pjsip_status_code.PJSIP_SC_OK;

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
