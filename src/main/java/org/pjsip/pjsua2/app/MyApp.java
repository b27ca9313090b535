package org.pjsip.pjsua2.app;

import com.ixvitor.app.model.sip.UserSip;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;

/**
 * The SIP library for the live stream: started once, with the observer that hears of
 * registration, calls and buddies, and the account of the logged-in user.
 */
public class MyApp {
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

    /**
     * Registers the user's live-stream account with its name and password, replacing an earlier
     * one; its calls send and show video.
     */
    public static void startAccount(UserSip user) {
        if (MainActivity.account != null) {
            MainActivity.account.delete();
        }
        AccountConfig cfg = new AccountConfig();
        cfg.setIdUri("sip:" + user.getUserName() + "@" + FriendListModel.URI_HOST);
        cfg.getRegConfig().setRegistrarUri("sip:" + FriendListModel.URI_HOST);
        cfg.getSipConfig().getAuthCreds().add(new AuthCredInfo("digest", "*", user.getUserName(), 0, user.getPsw()));
        cfg.getVideoConfig().setAutoTransmitOutgoing(true);
        cfg.getVideoConfig().setAutoShowIncoming(true);
        MainActivity.account = new MyAccount(cfg);
        MainActivity.account.create(cfg);
    }
}
