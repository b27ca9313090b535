/*
 * Runs SIP calls end to end between the app and a second pjsua2 Account in the same test process.
 * setUp creates two users on the AccountServer over HTTP, makes them friends and stores the first
 * user's login in UserSipManager. It then opens MainActivity, which must log that user in to SIP,
 * while the Friend account registers as the second user and records its call state and received
 * data. Tests place a call from the friends list, ring the app from the Friend, and answer or
 * refuse on InComingActivity. Each checks CallActivity and MainActivity.currentCall as calls start
 * and end.
 */
package org.pjsip.pjsua2.app;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.AppState;
import com.ixvitor.app.R;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.model.sip.UserSip;
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.AccountServer;
import standin.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class SipCallTest {
    private AccountServer server;
    private Friend bob;
    private MainActivity home;

    /** The friend on another phone: a second account on the SIP stand-in. */
    static class Friend extends Account {
        /**
         * These fields may be written by call callbacks on another thread than the test's and are
         * polled through await, hence CopyOnWriteArrayList and volatile.
         */
        final List<String> frames = new CopyOnWriteArrayList<>();
        volatile Call call;
        volatile int state;
        /**
         * When false, an incoming call only rings, so the test can answer it at a moment of its
         * choosing.
         */
        boolean answers = true;

        /**
         * Wraps a call id in a Call bound to this account that copies each state change into state
         * and each received data string into frames; -1, pjsua2's invalid id, is used for a new
         * outgoing call.
         */
        Call leg(int id) {
            return new Call(this, id) {
                @Override
                public void onCallState(OnCallStateParam prm) {
                    state = getInfo().getState();
                }

                @Override
                public void onReceiveData(String data) {
                    frames.add(data);
                }
            };
        }

        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            call = leg(prm.getCallId());
            call.ToGetSoundMedia(call.getId());
            if (answers) {
                call.answer(new CallOpParam());
            }
        }
    }

    /**
     * fields alternates names and values, so an odd count throws ArrayIndexOutOfBoundsException.
     * The form is posted to the server root plus apis/user/ plus path, the body is parsed as JSON,
     * and try-with-resources closes the response.
     */
    private JSONObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.getUrl() + "apis/user/" + path).post(form.build()).build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = new AccountServer();
        // Points the app's user-service calls at the local server for this test.
        MiniRestForOther.USER_SERVICE = server.getUrl();
        // The first user's username comes from login below, while the friend's is read from its
        // register reply because the Friend account needs it for its SIP URI.
        post("register", "email_address", "ann@example.com", "password", "pw", "nick_name", "Ann");
        String bobName = post("register", "email_address", "bob@example.com", "password", "pw", "nick_name", "Bob").getString("username");
        JSONObject ann = post("login", "email", "ann@example.com", "password", "pw");
        // Friendship is requested with the first user's token, so the contacts screen later shows
        // exactly one friend.
        post("add_friend", "email_address", "bob@example.com", "user_token", ann.getString("user_token"));
        // Stored before MainActivity is built below, so the app has credentials when it starts.
        UserSipManager.getInstance().insert(new UserSip(ann.getString("username"), "pw", "Ann", "ann@example.com", ann.getString("user_token")));

        bob = new Friend();
        AccountConfig cfg = new AccountConfig();
        // The friend's SIP identity uses the username the server assigned, so the app's call to
        // that friend reaches this account.
        cfg.setIdUri("sip:" + bobName + "@sip.voip-server.example");
        cfg.getRegConfig().setRegistrarUri("sip:sip.voip-server.example");
        cfg.getSipConfig().getAuthCreds().add(new AuthCredInfo("digest", "*", bobName, 0, "pw"));
        cfg.getVideoConfig().setAutoTransmitOutgoing(true);
        cfg.getVideoConfig().setAutoShowIncoming(true);
        bob.create(cfg);
        // Built last so the stored login and the friend's registration are in place when the home
        // screen starts.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for the app's SIP login, opens the contacts screen and waits until its adapter holds
     * exactly the one friend from setUp.
     */
    private RecyclerView friendsList() throws Exception {
        assertTrue(await(() -> org.pjsip.pjsua2.app.Apps.getInstance().isLoginSip()));
        ContactListActivity friends = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.rl_contact);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        return list;
    }

    private static TextView row(RecyclerView list, int id) {
        // Measures and lays the list out at 500 by 500 pixels so the first row is bound as child 0
        // before it is read; measure(0, 0) passes unspecified specs.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        return list.getChildAt(0).findViewById(id);
    }

    private ActivityController<CallActivity> callScreen;

    /**
     * Waits for the screen that from starts and checks it is CallActivity. It then makes the
     * ActivityManager report CallActivity as the top running task before creating it from the
     * captured intent. The controller is kept in callScreen so a test can later pause, stop and
     * destroy it.
     */
    private CallActivity openCallScreen(android.app.Activity from) throws Exception {
        assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        ActivityManager manager = (ActivityManager) from.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(from, CallActivity.class);
        shadowOf(manager).setTasks(Collections.singletonList(top));
        callScreen = Robolectric.buildActivity(CallActivity.class, next).setup();
        return callScreen.get();
    }

    @Test
    public void callFriendStreamsTheStethoscopeAndHangsUp() throws Exception {
        // The friend does not answer on its own here, so the ringing screen is built before the
        // answer arrives.
        bob.answers = false;
        // The stethoscope is registered and connected first, because the call must stream its data
        // to the friend.
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList("STEMO00000001234", "STEM1234", "", "", "", "1", 0));
        AppState.awaitRegisterList();
        new Stethoscope("STEMO00000001234").comeIntoRange(home);
        TextView scope = home.findViewById(R.id.tv_conn_state);
        assertTrue(await(() -> scope.getText().toString().startsWith("Connected")));

        RecyclerView list = friendsList();
        // The row is clicked only once it shows the friend online.
        assertTrue(await(() -> row(list, R.id.tv_status).getText().toString().equals("Online")));
        list.getChildAt(0).performClick();
        android.app.Activity friends = (android.app.Activity) list.getContext();
        // The row click starts InComingActivity, which the test builds by hand from the recorded
        // intent; it serves as the ringing screen for the outgoing call.
        InComingActivity ringing = Robolectric.buildActivity(InComingActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> bob.call != null));
        bob.call.answer(new CallOpParam());

        CallActivity call = openCallScreen(ringing);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, bob.state);
        // Waits until at least one frame contains a digit 1-9 or a letter a-f, so frames made only
        // of zeros do not satisfy it; the first frame must be 1280 characters long.
        assertTrue(await(() -> bob.frames.stream().anyMatch(frame -> frame.matches(".*[1-9a-f].*"))));
        assertEquals(1280, bob.frames.get(0).length());

        // the remote party's waveform, shown until the screen closes
        com.ixvitor.app.view.TwoLineView waves = call.findViewById(R.id.tv_lineView);
        call.findViewById(R.id.ll_remote).performClick();
        // The current leg is kept so the redial at the end can be told apart from it.
        Call first = bob.call;
        // hanUp is called directly with null rather than through a click.
        call.hanUp(null);
        // Both the friend's leg and the app's static currentCall must be cleared before the screen
        // is torn down.
        assertTrue(await(() -> bob.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && MainActivity.currentCall == null));
        // the closed call screen stops its timer and draws nothing more
        callScreen.pause().stop().destroy();
        // The condition never holds, so this only pauses for the limit, giving any pending timer
        // ticks time to run before the flag is read.
        await(() -> false, 2);
        // Reads the private field isNeedAddRemote by reflection; it must be false after the screen
        // closed.
        assertFalse(org.robolectric.util.ReflectionHelpers.<Boolean>getField(waves, "isNeedAddRemote"));
        // Calling the same friend again must create a new app call and a new leg on the friend's
        // side, which shows the previous call was released.
        list.getChildAt(0).performClick();
        assertNotNull(MainActivity.currentCall);
        assertTrue(await(() -> bob.call != first));
    }

    @Test
    public void callingAFriendWhosePhoneIsOffEndsTheRinging() throws Exception {
        // Removes the friend's account, so nobody answers the call the app places.
        bob.delete();
        RecyclerView list = friendsList();
        list.getChildAt(0).performClick();
        android.app.Activity friends = (android.app.Activity) list.getContext();
        InComingActivity ringing = Robolectric.buildActivity(InComingActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        // The ringing screen must close itself and clear currentCall once the call fails.
        assertTrue(await(() -> ringing.isFinishing() && MainActivity.currentCall == null));
    }

    @Test
    public void incomingCallRingsAndIsAnswered() throws Exception {
        String ann = UserSipManager.getInstance().getUserSip().getUserName();
        friendsList();
        // A new outgoing leg from the friend, dialled to the app's SIP user.
        Call ringOut = bob.leg(-1);
        ringOut.makeCall("sip:" + ann + "@sip.voip-server.example", new CallOpParam());

        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        InComingActivity ringing = Robolectric.buildActivity(InComingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The caller line uses the friend's nickname from setUp.
        assertEquals("Bob is calling you", ((TextView) ringing.findViewById(R.id.tv_call_info)).getText().toString());
        ringing.findViewById(R.id.iv_accept).performClick();
        openCallScreen(ringing);
        // Accepting must take the friend's side to the confirmed state.
        assertTrue(await(() -> bob.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED));
    }

    @Test
    public void incomingCallIsDeclined() throws Exception {
        String ann = UserSipManager.getInstance().getUserSip().getUserName();
        // Only SIP login is awaited here; the contacts screen is not needed to receive a call.
        assertTrue(await(() -> org.pjsip.pjsua2.app.Apps.getInstance().isLoginSip()));
        bob.leg(-1).makeCall("sip:" + ann + "@sip.voip-server.example", new CallOpParam());

        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        InComingActivity ringing = Robolectric.buildActivity(InComingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ringing.findViewById(R.id.iv_refuse).performClick();
        // Refusing must end the friend's leg, clear currentCall and close the ringing screen.
        assertTrue(await(() -> bob.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED));
        assertTrue(await(() -> MainActivity.currentCall == null));
        assertTrue(ringing.isFinishing());
    }
}
