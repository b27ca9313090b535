package org.pjsip.pjsua2.app;

import com.ixvitor.app.model.sip.UserSip;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;

/**
 * The SIP library for the live stream: started once, with the observer that hears of
 * registration, calls and buddies, and the account of the logged-in user.
 */
public class MyApp {
    private static final String URI_HOST = "sip.voip-server.example;transport=tls";
    public static Endpoint ep;
    public static EpConfig epConfig;
    static MyAppObserver observer;

    static void init(MyAppObserver appObserver) {
        observer = appObserver;
        if (ep == null) {
            epConfig = new EpConfig();
            ep = new Endpoint();
            ep.libCreate();
            ep.libInit(epConfig);
            ep.libStart();
        }
    }

    /** Registers the user's live-stream account, replacing an earlier one. */
    public static void startAccount(UserSip user) {
        if (MainActivity.account != null) {
            MainActivity.account.delete();
        }
        AccountConfig cfg = new AccountConfig();
        cfg.setIdUri("sip:" + user.getUserName() + "@" + URI_HOST);
        MainActivity.account = new MyAccount(cfg);
        MainActivity.account.create(cfg);
    }
}
