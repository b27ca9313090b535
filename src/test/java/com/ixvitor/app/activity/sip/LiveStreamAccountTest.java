/*
 * Tests run the account flows of the SIP screens against an AccountServer started fresh for each
 * test: register, log in, friends list, presence, token expiry and nickname change. setUp resets
 * app state, points the static MiniRestForOther.USER_SERVICE at the server, and sets up the home
 * screen; tearDown stops the server. registerElsewhere posts straight to the server's register
 * endpoint with OkHttp, bypassing the app. logIn drives the login screen and builds the friends
 * list from the intent it starts. online creates a pjsua2 Account so a user is registered on the
 * SIP side.
 */
package com.ixvitor.app.activity.sip;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.AppState;
import com.ixvitor.app.R;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.app.ContactListActivity;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamAccountTest {
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = new AccountServer();
        // USER_SERVICE is static, and one test points it at an unreachable port, so it is reset
        // here before every test.
        MiniRestForOther.USER_SERVICE = server.getUrl();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registers an account on the service as another phone would. */
    private void registerElsewhere(String email, String nickName) throws Exception {
        // Every account gets the password "secret", which logIn is then called with; the response
        // is closed so the connection is released.
        new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "apis/user/register")
                .post(new FormBody.Builder().add("email_address", email).add("password", "secret").add("nick_name", nickName).build())
                .build()).execute().close();
    }

    /**
     * Fails at the await if the login screen never finishes. Otherwise the friends list is built
     * from the next intent the login screen started and is returned as a controller, so callers
     * can pause and resume it.
     */
    private ActivityController<ContactListActivity> logIn(String email, String password) throws Exception {
        SipLoginActivity login = Robolectric.buildActivity(SipLoginActivity.class).setup().get();
        type(login, R.id.ed_email, email);
        type(login, R.id.ed_psw, password);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(await(login::isFinishing));
        return Robolectric.buildActivity(ContactListActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    private static boolean loaded(ContactListActivity friends) {
        // Treats the screen as loaded when the loading spinner is GONE or INVISIBLE.
        return friends.findViewById(R.id.fl_iv_loading).getVisibility() != View.VISIBLE;
    }

    /** The account of that e-mail comes online on the SIP service, as the friend's phone does. */
    private void online(String email) throws Exception {
        // The server-assigned username serves as the SIP user, both in the ID URI and in the
        // digest credentials. The realm "*" matches any realm, and the password is the one
        // registerElsewhere uses.
        String name = server.getUser(email).username;
        AccountConfig cfg = new AccountConfig();
        cfg.setIdUri("sip:" + name + "@sip.voip-server.example");
        cfg.getRegConfig().setRegistrarUri("sip:sip.voip-server.example");
        cfg.getSipConfig().getAuthCreds().add(new AuthCredInfo("digest", "*", name, 0, "secret"));
        new Account().create(cfg);
    }

    /** Ann and Bob have accounts, and Bob is on Ann's friends list. */
    private void annWithFriendBob() throws Exception {
        registerElsewhere("ann@example.com", "Ann");
        registerElsewhere("bob@example.com", "Bob");
        // Bob's username is added to Ann's friends directly on the server, not through the app.
        server.getUser("ann@example.com").friends.add(server.getUser("bob@example.com").username);
    }

    /** The status shown on a row of the friends list. */
    private static String status(RecyclerView list, int row) {
        // Robolectric does not lay out views on its own; without measure and layout in a 500×500
        // box the list has no row children for getChildAt to return.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void registerThenLogInOpensTheFriendsList() throws Exception {
        SipRegiesterActivity register = Robolectric.buildActivity(SipRegiesterActivity.class).setup().get();
        type(register, R.id.ed_name, "Ann");
        type(register, R.id.ed_email, "ann@example.com");
        type(register, R.id.ed_psw, "secret");
        register.findViewById(R.id.tv_save).performClick();
        // Finishing the register screen is how success is detected; the nickname is then expected
        // in the locally stored user.
        assertTrue(await(register::isFinishing));
        assertEquals("Ann", UserSipManager.getInstance().getUserSip().getNickName());

        ContactListActivity friends = logIn("ann@example.com", "secret").get();
        // The token stored after login must equal the one the server issued.
        assertEquals(server.getUser("ann@example.com").token, UserSipManager.getInstance().getUserSip().getToken());
        assertTrue(await(() -> loaded(friends)));
        // Ann has no friends yet, so the empty-list message must show once loading ends.
        assertEquals(View.VISIBLE, friends.findViewById(R.id.tv_no_friend).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        registerElsewhere("ann@example.com", "Ann");
        SipLoginActivity login = Robolectric.buildActivity(SipLoginActivity.class).setup().get();
        type(login, R.id.ed_email, "ann@example.com");
        type(login, R.id.ed_psw, "wrong");
        login.findViewById(R.id.tv_login).performClick();

        // The toast must carry the server's message, while the login screen stays open and no user
        // is logged in.
        assertTrue(await(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(UserSipManager.getInstance().isLogin());
    }

    @Test
    public void friendIsAddedByEmailAndDeleted() throws Exception {
        registerElsewhere("ann@example.com", "Ann");
        registerElsewhere("bob@example.com", "Bob");
        ActivityController<ContactListActivity> screen = logIn("ann@example.com", "secret");
        ContactListActivity friends = screen.get();
        assertTrue(await(() -> loaded(friends)));

        // The list is paused while the add screen runs and resumed afterwards, as on a device; the
        // test expects that resume to refresh the list with Bob.
        screen.pause();
        friends.findViewById(R.id.iv_right).performClick();
        SipAddFriendActivity add = Robolectric.buildActivity(SipAddFriendActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        type(add, R.id.ed_email, "bob@example.com");
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(await(add::isFinishing));
        screen.resume();
        RecyclerView list = friends.findViewById(R.id.rl_contact);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1 && loaded(friends)));
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());

        list.getChildAt(0).performLongClick();
        // A long press opens a confirm dialog; its positive button must delete Bob both from the
        // list and from the server's record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(server.getUser("ann@example.com").friends.isEmpty());

        // a friend added after the delete shows online
        registerElsewhere("dave@example.com", "Dave");
        // Dave is online before he is added, so his row is expected to show Online as soon as it
        // appears.
        online("dave@example.com");
        screen.pause();
        friends.findViewById(R.id.iv_right).performClick();
        add = Robolectric.buildActivity(SipAddFriendActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        type(add, R.id.ed_email, "dave@example.com");
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(await(add::isFinishing));
        screen.resume();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1 && loaded(friends)));
        assertTrue(await(() -> "Online".equals(status(list, 0))));
    }

    @Test
    public void presenceReachesTheFriendItNamesNotOneWithAShorterName() throws Exception {
        registerElsewhere("ann@example.com", "Ann");
        // Sets the server's private nextUser counter before Bob and Dave register, giving them 100
        // and 1001 as the counter stands, the digits of one a prefix of the other's. Only Dave
        // goes online, so only his row may change.
        ReflectionHelpers.setField(server, "nextUser", 100);
        registerElsewhere("bob@example.com", "Bob");
        ReflectionHelpers.setField(server, "nextUser", 1001);
        registerElsewhere("dave@example.com", "Dave");
        server.getUser("ann@example.com").friends.add(server.getUser("bob@example.com").username);
        server.getUser("ann@example.com").friends.add(server.getUser("dave@example.com").username);
        online("dave@example.com");

        ContactListActivity friends = logIn("ann@example.com", "secret").get();
        RecyclerView list = friends.findViewById(R.id.rl_contact);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2 && loaded(friends)));
        assertTrue(await(() -> "Online".equals(status(list, 1))));
        // Row 0 is Bob and row 1 is Dave; Bob must stay Offline while Dave shows Online.
        assertEquals("Offline", status(list, 0));
    }

    @Test
    public void friendsScreenOpenedBeforeLoginLoadsOnceLoggedIn() throws Exception {
        annWithFriendBob();
        // Opened before any login, the friends screen must not leave its spinner showing.
        ContactListActivity early = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // not logged in: nothing loads and no spinner stays
        assertTrue(loaded(early));

        // The returned controller is not used; the test checks that the earlier screen loads Bob
        // once the login happens.
        logIn("ann@example.com", "secret");
        RecyclerView list = early.findViewById(R.id.rl_contact);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1 && loaded(early)));
    }

    @Test
    public void friendsListThatFailedOnceLoadsOnTheNextVisit() throws Exception {
        annWithFriendBob();
        ActivityController<ContactListActivity> screen = logIn("ann@example.com", "secret");
        ContactListActivity friends = screen.get();
        assertTrue(await(() -> loaded(friends)));

        screen.pause();
        // While paused, the service points at an unreachable port, so the next load fails and must
        // still hide the spinner; the real URL is then restored and the following resume must load
        // Bob.
        MiniRestForOther.USER_SERVICE = "http://127.0.0.1:1/";
        screen.resume();
        assertTrue(await(() -> loaded(friends)));
        screen.pause();
        MiniRestForOther.USER_SERVICE = server.getUrl();
        screen.resume();
        RecyclerView list = friends.findViewById(R.id.rl_contact);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1 && loaded(friends)));
    }

    @Test
    public void aSecondAccountsLoginReplacesTheFirst() throws Exception {
        registerElsewhere("ann@example.com", "Ann");
        registerElsewhere("bob@example.com", "Bob");
        logIn("ann@example.com", "secret");
        logIn("bob@example.com", "secret");
        // Logging in as Bob after Ann must replace the stored user, not keep Ann.
        assertEquals("bob@example.com", UserSipManager.getInstance().getUserSip().getEmail());
    }

    @Test
    public void expiredTokenSendsTheUserToLogIn() throws Exception {
        registerElsewhere("ann@example.com", "Ann");
        ContactListActivity friends = logIn("ann@example.com", "secret").get();
        assertTrue(await(() -> loaded(friends)));
        // After the server expires Ann's token, a newly opened friends screen must finish itself
        // and start SipLoginActivity.
        server.expireToken("ann@example.com");

        ContactListActivity again = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        assertTrue(await(again::isFinishing));
        assertEquals(SipLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameChangeIsSentAndShown() throws Exception {
        registerElsewhere("ann@example.com", "Ann");
        logIn("ann@example.com", "secret");
        SipChangeNickNameActivity account = Robolectric.buildActivity(SipChangeNickNameActivity.class).setup().get();
        // The nickname field is filled from the stored user.
        assertEquals("Ann", ((EditText) account.findViewById(R.id.ed_nick_name)).getText().toString());
        type(account, R.id.ed_nick_name, "Annie");
        account.findViewById(R.id.tv_save).performClick();

        assertTrue(await(() -> "Nickname changed".equals(ShadowToast.getTextOfLatestToast())));
        // The server's record must hold the new name, and a newly opened screen must show it, so
        // the local copy is updated too.
        assertEquals("Annie", server.getUser("ann@example.com").nickName);
        SipChangeNickNameActivity again = Robolectric.buildActivity(SipChangeNickNameActivity.class).setup().get();
        assertEquals("Annie", ((EditText) again.findViewById(R.id.ed_nick_name)).getText().toString());
    }
}
