/*
 * Stand-in for pjsua2 (native SIP library, not served): account registration settings: the
 * registrar that the account registers with.
 */
package org.pjsip.pjsua2;

public class AccountRegConfig {
    String registrarUri = "";

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }
}
