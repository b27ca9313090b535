/*
 * Stand-in for pjsua2 (native SIP library, not served): a SIP account: creating it registers it with the
 * server, deleting it unregisters.
 */
package org.pjsip.pjsua2;

public class Account {
    AccountConfig config;

    public void create(AccountConfig cfg) {
        config = cfg;
        SipServer.setRegistered(SipServer.user(cfg.getIdUri()), this, true);
        SipServer.post(() -> onRegState(new OnRegStateParam(200, "OK", 300)));
    }

    public synchronized void delete() {
        if (config != null) {
            SipServer.setRegistered(SipServer.user(config.getIdUri()), this, false);
            config = null;
        }
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }
}
