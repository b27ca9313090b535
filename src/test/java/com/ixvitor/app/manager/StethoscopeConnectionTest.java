/*
 * Drives the Bluetooth stethoscope connection through MainActivity under Robolectric. A
 * Stethoscope helper with a fixed serial comes into range, and the tests check the connection
 * label, the EventBus battery and status events, the BLE scanner and, for a serial not in the
 * register list, the registration dialog. setUp subscribes this class to the bus, so each
 * BlueBetteryEvent and BlueToothStatusEvent posted during a test lands in events in posting order;
 * status reads the status events back from that shared list.
 */
package com.ixvitor.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixvitor.app.AppState.await;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.app.AppState;
import androidx.appcompat.app.AlertDialog;

import com.ixvitor.app.R;
import com.ixvitor.app.RegisterDeviceActivity;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.event.BlueBetteryEvent;
import com.ixvitor.app.event.BlueToothStatusEvent;
import com.ixvitor.app.model.RegisterDataList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class StethoscopeConnectionTest {
    private static final String SERIAL = "STEMO00000001234";
    /**
     * Filled from the bus callbacks above; tests clear it to start counting from a later point.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BlueBetteryEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(BlueToothStatusEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        BusManager.getInstance().regiest(this);
    }

    /**
     * Stores the serial in the register list and waits for that list to load before the scope
     * appears, so the app finds it registered. It then opens the home screen and returns only
     * after the label reads connected.
     */
    private MainActivity connectRegistered(Stethoscope scope) throws Exception {
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList(SERIAL, "STEM1234", "", "", "", "1", 0));
        AppState.awaitRegisterList();
        scope.comeIntoRange(Apps.getInstance());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView state = home.findViewById(R.id.tv_conn_state);
        assertTrue(await(() -> state.getText().toString().equals("Connected: STEMO1234")));
        return home;
    }

    /**
     * The index counts status events only and skips battery events, so status(0) is the first
     * status event even when a battery event came before it; asking past the last one throws
     * IndexOutOfBoundsException.
     */
    private int status(int index) {
        List<BlueToothStatusEvent> statuses = new ArrayList<>();
        for (Object event : events) {
            if (event instanceof BlueToothStatusEvent) {
                statuses.add((BlueToothStatusEvent) event);
            }
        }
        return statuses.get(index).getStatus();
    }

    @Test
    public void registeredStethoscopeConnectsThroughTheHandshake() throws Exception {
        Stethoscope scope = new Stethoscope(SERIAL);
        scope.setBattery(640);
        MainActivity home = connectRegistered(scope);

        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_connected).getVisibility());
        // Status 1 is what a completed connection must post, and the battery event must be the
        // very first event in the list.
        assertEquals(1, status(0));
        BlueBetteryEvent battery = (BlueBetteryEvent) events.get(0);
        // The battery level 640 set on the scope must show as 50% with the matching icon.
        assertEquals("50%", battery.getBatteryText());
        assertEquals(R.mipmap.battery50, battery.getMode());
        assertTrue(MyBluetoothManager.getInstance().isConnectedState());
    }

    @Test
    public void droppedLinkPostsLostAndScansAgain() throws Exception {
        Stethoscope scope = new Stethoscope(SERIAL);
        MainActivity home = connectRegistered(scope);
        // Cleared so that status(0) below is the event caused by dropLink, not the earlier
        // connect.
        events.clear();

        scope.dropLink();
        // A lost link must post status 2, and the label must return to not connected.
        assertEquals(2, status(0));
        assertEquals("Not connected", ((TextView) home.findViewById(R.id.tv_conn_state)).getText().toString());
        BluetoothManager bluetooth = (BluetoothManager) Apps.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        // Exactly one BLE scan must be running after the drop, which is how the app looks for the
        // stethoscope again.
        assertEquals(1, shadowOf(bluetooth.getAdapter().getBluetoothLeScanner()).getActiveScans().size());
        // the stethoscope is still in range: the rescan finds it and the handshake runs again
        assertTrue(await(() -> events.size() >= 3));
        // The second status event after the clear is the reconnect and must again be 1.
        assertEquals(1, status(1));
    }

    @Test
    public void unregisteredStethoscopeIsOfferedForRegistration() throws Exception {
        Stethoscope scope = new Stethoscope(SERIAL);
        // No serial is inserted here, so the loaded register list lacks this stethoscope.
        AppState.awaitRegisterList();
        scope.comeIntoRange(Apps.getInstance());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The app must not open any GATT connection to an unregistered device, so the label stays
        // at not connected while the dialog asks.
        assertTrue(shadowOf(scope.getDevice()).getBluetoothGatts().isEmpty());
        assertEquals("Not connected", ((TextView) home.findViewById(R.id.tv_conn_state)).getText().toString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper tasks queued by the click so the activity start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterDeviceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
