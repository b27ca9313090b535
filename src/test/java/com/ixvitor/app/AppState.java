/*
 * Each Robolectric test gets a new Application but would find the statics left by earlier tests,
 * so reset nulls the known singleton fields, clears static caches and flags, and restarts RxJava's
 * schedulers. await and awaitRegisterList poll on the main looper, advancing its clock by 50 ms
 * while also sleeping 50 ms of real time, so both posted tasks and background threads make
 * progress.
 */
package com.ixvitor.app;

import com.ixvitor.app.dbmanager.DeviceMsgManager;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.dbmanager.SipContractManager;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.okhttp3.MiniRest;
import com.ixvitor.app.util.BtUtil;
import com.ixvitor.app.util.SPManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.app.FriendListModel;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;
import com.ixvitor.app.manager.MediaPlayManager;
import com.ixvitor.app.manager.SoundPoolManager;
import com.ixvitor.app.recordscreen.ScreenCaptureManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: a fresh process state for each test, and waiting on the main looper. */
public final class AppState {

    /** Runs the main looper, its clock keeping up with real time, until the condition holds (5 s, or the seconds given, at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 5);
    }

    public static boolean await(BooleanSupplier condition, int seconds) throws InterruptedException {
        // seconds * 20 rounds of 50 ms, e.g. 100 rounds for the default 5 s; the loop stops early
        // as soon as the condition holds.
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checked once more, so a condition that turns true during the last round still passes.
        return condition.getAsBoolean();
    }

    /** Waits for MyBluetoothManager to read the registered stethoscopes, which it does on a thread of its own. */
    public static void awaitRegisterList() throws InterruptedException {
        // The row count in the database is the size the loaded list must reach.
        int rows = RegisterDataListManager.getInstance().loadAll().size();
        org.junit.Assert.assertTrue(await(() -> {
            // Read by reflection; null counts as not loaded yet.
            List<?> loaded = ReflectionHelpers.getField(MyBluetoothManager.getInstance(), "registerDataList");
            return loaded != null && loaded.size() == rows;
        }));
    }

    /** Clears the app's process-wide singletons, as each test's new Application would find them in a new process. */
    public static void reset() throws Exception {
        if (AudioPlayManger.instance != null) {
            AudioPlayManger.instance.isAudioTrack(false);
        }
        // MyBluetoothManager's battery and signal timers run on RxJava's schedulers: start them anew
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        Class<?>[] singletons = {SPManager.class, DbHelper.class, RecordSaveDataManager.class, RegisterDataListManager.class,
                DeviceMsgManager.class, UserSipManager.class, SipContractManager.class, MyBluetoothManager.class, MiniRest.class, AudioPlayManger.class,
                BusManager.class, EventBus.class, FriendListModel.class, MediaPlayManager.class, ScreenCaptureManager.class, SoundPoolManager.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields whose type is the class itself, the singleton instance, are
                // cleared, so the next getInstance builds a new one.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // BtUtil's adapter is a static of another type, so the loop above does not reach it.
        BtUtil.mBluetoothAdapter = null;
        // FileProvider caches its path strategies by authority in the static sCache; clearing it
        // makes the next lookup read them again for this test's Application.
        Field shareRoots = FileProvider.class.getDeclaredField("sCache");
        shareRoots.setAccessible(true);
        ((Map<?, ?>) shareRoots.get(null)).clear();
        // Butter Knife's debounce flag is static and turns false on a click until a posted
        // runnable sets it back, so a test ending in between would leave later clicks ignored.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // getField finds these public statics by name.
        for (String name : new String[]{"currentCall", "account"}) {
            MainActivity.class.getField(name).set(null, null);
        }
        // Every static Map or Collection of this class is emptied in place, whatever its name.
        for (Field field : Class.forName("org.pjsip.pjsua2.SipServer").getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(null) instanceof Map) {
                ((Map<?, ?>) field.get(null)).clear();
            } else if (field.get(null) instanceof Collection) {
                ((Collection<?>) field.get(null)).clear();
            }
        }
    }
}
