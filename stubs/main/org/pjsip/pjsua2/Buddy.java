/*
 * Stand-in for pjsua2 (native SIP library, not served): a watched user: while subscribed, the server tells
 * it when that user registers or leaves.
 */
package org.pjsip.pjsua2;

public class Buddy {
    BuddyConfig config;
    boolean subscribed;

    /**
     * The account argument is ignored in this stub, unlike pjsua2, whose Buddy.create binds the
     * buddy to that account.
     */
    public void create(Account account, BuddyConfig cfg) {
        config = cfg;
        SipServer.buddies.add(this);
        if (cfg.getSubscribe()) {
            subscribePresence(true);
        }
    }

    public void subscribePresence(boolean subscribe) {
        subscribed = subscribe;
        SipServer.post(() -> {
            onBuddyEvSubState(new OnBuddyEvSubStateParam());
            onBuddyState();
        });
    }

    public BuddyInfo getInfo() {
        boolean online = SipServer.accounts.containsKey(SipServer.user(config.getUri()));
        return new BuddyInfo(config.getUri(),
                subscribed ? pjsip_evsub_state.PJSIP_EVSUB_STATE_ACTIVE : pjsip_evsub_state.PJSIP_EVSUB_STATE_TERMINATED,
                new PresenceStatus(!subscribed ? pjsua_buddy_status.PJSUA_BUDDY_STATUS_UNKNOWN
                        : online ? pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE : pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE));
    }

    public synchronized void delete() {
        subscribed = false;
        SipServer.buddies.remove(this);
    }

    public void onBuddyState() {
    }

    public void onBuddyEvSubState(OnBuddyEvSubStateParam prm) {
    }
}
