/*
 * Stand-in for pjsua2 (native SIP library, not served): a SIP account: creating it registers it with the
 * server (given a registrar and credentials), deleting it unregisters.
 */
package org.pjsip.pjsua2;

public class Account {
    AccountConfig config;

    /** With no registrar nothing is sent; the server challenges, and refuses an account with no credentials for its user. */
    public void create(AccountConfig cfg) {
        config = cfg;
        if (cfg.getRegConfig().registrarUri.isEmpty()) {
            return;
        }
        String user = SipServer.user(cfg.getIdUri());
        for (AuthCredInfo cred : cfg.getSipConfig().getAuthCreds()) {
            if (user.equals(cred.username) && !cred.data.isEmpty()) {
                SipServer.setRegistered(user, this, true);
                SipServer.post(() -> onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", 300)));
                return;
            }
        }
        SipServer.post(() -> onRegState(new OnRegStateParam(401, "Unauthorized", 0)));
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
