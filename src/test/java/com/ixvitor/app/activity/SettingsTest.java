/*
 * Robolectric tests of the settings screens: navigation from home and the settings rows, the phone
 * check, device search and gain. phoneReady grants permissions, turns on GPS and sets the
 * Bluetooth adapter, so only the bluetoothOn flag changes the check's outcome. Some tests bring a
 * Stethoscope into range and insert a registered row, so home, the check and search have a device
 * to find.
 */
package com.ixvitor.app.activity;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.AboutStemScopeActivity;
import com.ixvitor.app.AppState;
import com.ixvitor.app.DeviceManagementActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.SettingActivity;
import com.ixvitor.app.activity.setting.SearchDeviceActivity;
import com.ixvitor.app.activity.sip.SipRegiesterActivity;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.util.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    /**
     * Grants every permission the checks look at and enables GPS; only the Bluetooth adapter state
     * changes between callers.
     */
    private static void phoneReady(boolean bluetoothOn) {
        Apps app = Apps.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(bluetoothOn);
    }

    /**
     * Clicks the row and returns the class of the screen it started; each call consumes that
     * started intent.
     */
    private static String opened(Activity from, int row) {
        from.findViewById(row).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensSettingsWhoseRowsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SettingActivity.class.getName(), opened(home, R.id.ll_settings));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(DeviceManagementActivity.class.getName(), opened(settings, R.id.ll_device));
        assertEquals(CheckPermissionActivity.class.getName(), opened(settings, R.id.ll_search));
        assertEquals(GainActivity.class.getName(), opened(settings, R.id.ll_gain_all));
        assertEquals(SipRegiesterActivity.class.getName(), opened(settings, R.id.ll_live_stream));
        settings.findViewById(R.id.ll_information).performClick();
        AboutStemScopeActivity about = Robolectric.buildActivity(AboutStemScopeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Version 2.1.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void phoneCheckPassesThenConfirmsAndConnects() throws Exception {
        phoneReady(true);
        // Waits on AppState before the stethoscope comes into range and its row is inserted.
        AppState.awaitRegisterList();
        new Stethoscope("STEMO00000001234").comeIntoRange(Apps.getInstance());
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList("STEMO00000001234", "STEM1234", "", "", "", "1", 0));
        // home connects to the stethoscope during the check's wait
        Robolectric.buildActivity(MainActivity.class).setup();
        CheckPermissionActivity check = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        assertEquals("All checks passed", ((TextView) check.findViewById(R.id.tv_check_result)).getText().toString());

        // The check moves on after a delay. peek polls without consuming the intent, so the get
        // that follows still receives it.
        assertTrue(await(() -> shadowOf(check).peekNextStartedActivity() != null));
        ConfirmDeviceStatusActivity confirm = Robolectric.buildActivity(ConfirmDeviceStatusActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.tv_conn).performClick();
        TryConnectingActivity trying = Robolectric.buildActivity(TryConnectingActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        TextView state = trying.findViewById(R.id.tv_state);
        // Polls until the connection screen reports the connected stethoscope.
        assertTrue(await(() -> state.getText().toString().equals("Connected to STEMO1234")));
    }

    @Test
    public void phoneCheckShowsBluetoothOff() {
        phoneReady(false);
        CheckPermissionActivity check = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();

        // With Bluetooth off, only the third check fails; the first stays passed, and the retry
        // control appears.
        assertEquals("Failed", ((TextView) check.findViewById(R.id.s3_result)).getText().toString());
        assertEquals(View.VISIBLE, check.findViewById(R.id.s3_failed).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.s1_failed).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_retry).getVisibility());
    }

    @Test
    public void searchListsTheStethoscopeInRange() throws Exception {
        phoneReady(true);
        AppState.awaitRegisterList();
        new Stethoscope("STEMO00000001234").comeIntoRange(Apps.getInstance());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<SearchDeviceActivity> controller = Robolectric.buildActivity(SearchDeviceActivity.class).setup();
        SearchDeviceActivity search = controller.get();

        RecyclerView found = search.findViewById(R.id.rl_scan);
        // The scan is asynchronous, so the test waits for the single stethoscope in range before
        // checking the counter text.
        assertTrue(await(() -> found.getAdapter().getItemCount() == 1));
        assertEquals("Found: 1", ((TextView) search.findViewById(R.id.tv_scan_number)).getText().toString());
        // back: the countdown stops with the screen
        controller.pause().stop().destroy();
        // Lets time pass after destroy, so a countdown still running on the closed screen would
        // fire during the test.
        await(() -> false, 2);
    }

    @Test
    public void searchGrantedOnItsFirstRequestListsClassicDiscovery() {
        phoneReady(true);
        // Location is denied while the screen is created and granted only afterwards.
        shadowOf(Apps.getInstance()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        shadowOf(Apps.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        BluetoothDevice device = ((BluetoothManager) search.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("STEMO1234");
        // Sends a classic discovery broadcast for a named device; idling the main looper then lets
        // the receiver handle it before the count is read.
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rl_scan_normal)).getAdapter().getItemCount());
    }

    @Test
    public void gainChosenIsStoredAndUsed() {
        GainActivity gain = Robolectric.buildActivity(GainActivity.class).setup().get();
        SeekBar bar = gain.findViewById(R.id.sb_gain);
        // The bar starts at progress 1 when nothing has been stored.
        assertEquals(1, bar.getProgress());
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 4, true);

        // Progress 4 is stored as gain 5 under "kk" and applied as the audio shift; a new screen
        // maps the stored 5 back to progress 4 and shows "Gain: 5x".
        assertEquals(5, (int) SPManager.getInstance().getInteger("kk"));
        assertEquals(5, AudioPlayManger.getInstance().getSHIFT());
        GainActivity again = Robolectric.buildActivity(GainActivity.class).setup().get();
        assertEquals(4, ((SeekBar) again.findViewById(R.id.sb_gain)).getProgress());
        assertEquals("Gain: 5x", ((TextView) again.findViewById(R.id.tv_gain)).getText().toString());
    }
}
