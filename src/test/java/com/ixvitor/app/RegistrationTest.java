/*
 * Robolectric tests that drive device registration through the real screens against a
 * RegistrationServer started for each test, with the app's REST endpoint pointed at it. The scan
 * helper feeds a serial through the scanner screen and returns its result to the calling activity,
 * and fill uses it to complete the QR-and-email form. Assertions check both sides: rows saved by
 * RegisterDataListManager and the registration the server recorded. Other tests cover refused
 * serials, form checks, the Pro hand-off, unregistering, resending verification e-mail and
 * phone/SMS registration.
 */
package com.ixvitor.app;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitor.app.activity.RorPQrcodeActivity;
import com.ixvitor.app.activity.regiester.RegisterWithPhoneActivity;
import com.ixvitor.app.activity.regiester.VerifiedActivity;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.okhttp3.MiniRest;
import com.ixvitor.app.util.DeviceUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import standin.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Sixteen characters; the form is expected to split it into device number "STEMO" and name
     * "STEM1234", as registersByQrCodeAndEmail asserts.
     */
    private static final String SERIAL = "STEMO00000001234";
    private RegistrationServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so each test begins from AppState's reset state.
        AppState.reset();
        server = new RegistrationServer();
        // The endpoint is a static field, so it must be set again for every test because each test
        // gets a new server URL.
        MiniRest.POPO_HOST_END_POINT = server.getUrl();
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each must be stopped here.
        server.stop();
    }

    /** Scans a QR code with the scanner screen that the activity opened. */
    private static void scan(Activity activity, String code) {
        // Takes the intent the activity launched for a result, so the caller must have clicked its
        // scan control just before this.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, opened.intent).setup().get();
        // The scanner's form is the first child of the content root; its first child takes the
        // code and its second submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        // Hands the scanner's result code and intent back to the calling activity as if the
        // scanner had returned.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Idles the main looper so the activity handles the delivered result before the helper
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another phone registers the serial with the server. */
    private void registerFromAnotherPhone(String serial) throws Exception {
        // Posts straight to verify_qr_code with device_id "another-phone", so the serial belongs
        // to a different device when the app later asks about it.
        RequestBody form = new FormBody.Builder().add("serial_number", serial).add("use_email", "1")
                .add("email", "bob@example.com").add("device_id", "another-phone").build();
        new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "verify_qr_code").post(form).build()).execute().close();
    }

    private RegisterDeviceActivity openRegisterForm() {
        // Starts from the device list and follows the add button, so the tests also cover that
        // navigation.
        DeviceManagementActivity devices = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        devices.findViewById(R.id.ll_add_device).performClick();
        return Robolectric.buildActivity(RegisterDeviceActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
    }

    private static void fill(RegisterDeviceActivity register, String serial, String email, String confirm) {
        // The scan click must come first, because scan reads the intent this click launched for a
        // result.
        register.findViewById(R.id.tv_scan).performClick();
        scan(register, serial);
        ((EditText) register.findViewById(R.id.ed_email)).setText(email);
        ((EditText) register.findViewById(R.id.ed_confirm)).setText(confirm);
        register.findViewById(R.id.bt_register).performClick();
    }

    @Test
    public void registersByQrCodeAndEmail() throws Exception {
        RegisterDeviceActivity register = openRegisterForm();
        fill(register, SERIAL, "ann+scope@example.com", "ann+scope@example.com");

        // Finishing the form is the sign that the server accepted the request and the row was
        // saved.
        assertTrue(await(register::isFinishing));
        List<RegisterDataList> rows = RegisterDataListManager.getInstance().loadAll();
        assertEquals(1, rows.size());
        assertEquals("STEMO", rows.get(0).getDeviceNumber());
        assertEquals("ann+scope@example.com", rows.get(0).getYourEmail());
        // The plus sign in the address must reach both the server and the local row unchanged.
        assertEquals("ann+scope@example.com", server.getRegistration(SERIAL).owner);
        assertEquals("STEM1234", rows.get(0).getDeviceName());
        // The server records this phone's id from DeviceUtils as the registering device.
        assertEquals(DeviceUtils.getDeviceId(), server.getRegistration(SERIAL).deviceId);
    }

    @Test
    public void refusedSerialShowsTheServerMessageAndSavesNothing() throws Exception {
        registerFromAnotherPhone(SERIAL);
        RegisterDeviceActivity register = openRegisterForm();
        fill(register, SERIAL, "ann@example.com", "ann@example.com");

        // The toast text is the message the server returned for a serial owned by another device.
        assertTrue(await(() -> "This stethoscope is registered from another phone".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());
        assertTrue(RegisterDataListManager.getInstance().loadAll().isEmpty());
        // The refusal must leave the earlier owner's device id in place on the server.
        assertEquals("another-phone", server.getRegistration(SERIAL).deviceId);
    }

    @Test
    public void formChecksStopBeforeTheServer() throws Exception {
        RegisterDeviceActivity register = openRegisterForm();
        // A confirm address that does not match is rejected on the client.
        fill(register, SERIAL, "ann@example.com", "anne@example.com");
        assertEquals("Please fill in the same mailbox", ShadowToast.getTextOfLatestToast());

        // The second fill opens the scanner again; the nine-character serial fails the length
        // check.
        fill(register, "STEMO1234", "ann@example.com", "ann@example.com");
        assertEquals(register.getString(R.string.error_qr_length), ShadowToast.getTextOfLatestToast());
        // Gives any request that may have been sent time to reach the server before asserting that
        // none arrived.
        Thread.sleep(300);
        assertNull(server.getRegistration(SERIAL));
        assertFalse(register.isFinishing());
    }

    @Test
    public void proSerialIsHandedOffAndClosingLeavesTheForm() throws Exception {
        RegisterDeviceActivity register = openRegisterForm();
        register.findViewById(R.id.tv_scan).performClick();
        scan(register, "STEMR00000001234");

        RorPQrcodeActivity handOff = Robolectric.buildActivity(RorPQrcodeActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals("This is a Pro stethoscope: STEMR00000001234", ((TextView) handOff.findViewById(R.id.tv_serial)).getText().toString());
        handOff.findViewById(R.id.iv_close).performClick();
        assertTrue(await(register::isFinishing));
    }

    @Test
    public void unregisterRemovesTheRowOnlyWhenTheServerAgrees() throws Exception {
        RegisterDeviceActivity register = openRegisterForm();
        fill(register, SERIAL, "ann@example.com", "ann@example.com");
        assertTrue(await(register::isFinishing));
        // The other phone registers this serial on the server, and the row is added only locally,
        // so the server will refuse to remove it for this phone.
        String other = "STEMO00000005678";
        registerFromAnotherPhone(other);
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList(other, "STEM5678", "STEMO", "", "", "1", 0));

        DeviceManagementActivity devices = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        ListView list = devices.findViewById(R.id.lv_show_device);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter order is not fixed, so find which index holds this phone's serial.
        int mine = SERIAL.equals(((RegisterDataList) list.getAdapter().getItem(0)).getScanResult()) ? 0 : 1;

        // 1 - mine selects the row owned by the other phone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1 - mine, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> "This stethoscope is not registered from this phone".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal must keep both local rows.
        assertEquals(2, RegisterDataListManager.getInstance().loadAll().size());

        list.getOnItemLongClickListener().onItemLongClick(list, null, mine, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list shrinks only after the server agrees to remove the registration.
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        assertEquals(other, RegisterDataListManager.getInstance().loadAll().get(0).getScanResult());
        assertNull(server.getRegistration(SERIAL));
    }

    @Test
    public void verificationEmailIsResentFromTheDeviceList() throws Exception {
        RegisterDeviceActivity register = openRegisterForm();
        fill(register, SERIAL, "ann+scope@example.com", "ann+scope@example.com");
        assertTrue(await(register::isFinishing));
        DeviceManagementActivity devices = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        ListView list = devices.findViewById(R.id.lv_show_device);
        // Builds the first row's view to click its verify control, which opens VerifiedActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_verify).performClick();

        VerifiedActivity verified = Robolectric.buildActivity(VerifiedActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        assertEquals("ann+scope@example.com", ((TextView) verified.findViewById(R.id.tv_email)).getText().toString());
        verified.findViewById(R.id.tv_resent).performClick();
        // The screen closes once the resend request succeeds, and the toast names the address.
        assertTrue(await(verified::isFinishing));
        assertEquals("The verification e-mail was sent again to ann+scope@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersByPhoneWithTheSmsCode() throws Exception {
        ActivityController<RegisterWithPhoneActivity> controller = Robolectric.buildActivity(RegisterWithPhoneActivity.class).setup();
        RegisterWithPhoneActivity register = controller.get();
        register.findViewById(R.id.iv_device_icon).performClick();
        scan(register, SERIAL);
        ((EditText) register.findViewById(R.id.ed_nick_name)).setText("+8613800138000");
        register.findViewById(R.id.tv_get_code).performClick();
        // Polls until the server has issued a code for the number, then types that code in.
        assertTrue(await(() -> server.getSmsCode("+8613800138000") != null));

        ((EditText) register.findViewById(R.id.ed_code)).setText(server.getSmsCode("+8613800138000"));
        register.findViewById(R.id.bt_register).performClick();
        assertTrue(await(register::isFinishing));
        RegisterDataList row = RegisterDataListManager.getInstance().loadAll().get(0);
        // Phone registrations are saved with pass "2", and the phone number goes into the e-mail
        // field.
        assertEquals("2", row.getPass());
        assertEquals("+8613800138000", row.getYourEmail());
        assertEquals("+8613800138000", server.getRegistration(SERIAL).owner);
        // the closed screen's countdown stops with it
        controller.pause().stop().destroy();
        // A condition that never holds keeps the test running after destroy, so a countdown that
        // outlived the screen would still tick while the test runs.
        await(() -> false, 2);
    }
}
