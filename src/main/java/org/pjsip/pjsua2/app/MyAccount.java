/*
 * Built by MyApp.startAccount with the config it also keeps in cfg; the library then calls
 * onRegState and onIncomingCall, which pass straight to MyApp.observer, the activity that
 * MainActivity's onCreate hands to MyApp.init. Buddies made through addBuddy stay in a list so
 * that resub can renew each presence subscription.
 */
package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's SIP account: its buddies, and registration and incoming calls handed to
 * the observer.
 */
class MyAccount extends Account {
    public AccountConfig cfg;
    private final List<MyBuddy> buddies = new ArrayList<>();

    MyAccount(AccountConfig config) {
        cfg = config;
    }

    MyBuddy addBuddy(BuddyConfig config) {
        MyBuddy buddy = new MyBuddy(config);
        // The buddy is created in the library before it is listed, so resub only reaches created
        // buddies.
        buddy.create(this, config);
        buddies.add(buddy);
        return buddy;
    }

    /** Subscribes again to every buddy's presence. */
    void resub() {
        for (MyBuddy buddy : buddies) {
            buddy.subscribePresence(true);
        }
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        MyApp.observer.notifyIncomingCall(new MyCall(this, prm.getCallId()));
    }
}
