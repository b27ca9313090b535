/*
 * Stand-in for pjsua2 (native SIP library, not served): account settings: the SIP identity.
 */
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri = "";
    private final AccountVideoConfig videoConfig = new AccountVideoConfig();

    public String getIdUri() {
        return idUri;
    }

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }
}
