/*
 * Robolectric tests cover the tools screens: the tool list refusing entries that need a
 * stethoscope, tree and fetal listening saving a recording to the result screen, the womb screen
 * looping a saved recording with a nature sound, and meditation. connectedHome registers a
 * stethoscope in the device list, brings a Stethoscope for that serial into range, and waits until
 * the home screen reads Connected. Playback is checked through ShadowSoundPool: loadedAndPlayed
 * fires the pool's load-complete callbacks by hand and returns the recorded playbacks. Private
 * fields are read with ReflectionHelpers.
 */
package com.ixvitor.app.activity.tools;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.media.SoundPool;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.os.Parcel;

import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.model.history.BaseListenHistoryBean;
import com.ixvitor.app.model.history.ListenHistoryContent;
import io.reactivex.disposables.Disposable;
import org.robolectric.android.controller.ActivityController;

import com.ixvitor.app.activity.RecordHistoryActivity;
import com.ixvitor.app.activity.tools.choose.LocalMusicActivity;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.manager.SoundPoolManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.util.IntentUtils;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.AppState;
import com.ixvitor.app.R;
import com.ixvitor.app.ToolsActivity;
import com.ixvitor.app.activity.tools.choose.AssetsMusicActivity;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.model.RegisterDataList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    /**
     * Runs queued main-looper work so posted adapter updates land, then measures and lays out the
     * list in a 600×1200 box so its rows exist as children. Calls inside await repeat this on
     * every poll.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        return list;
    }

    @Test
    public void toolsNeedTheStethoscope() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_tools).performClick();
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = laidOut(tools, R.id.rl_tools);
        // The tool list is expected to have five entries.
        assertEquals(5, list.getAdapter().getItemCount());

        list.getChildAt(1).performClick();
        assertEquals("Please connect your stethoscope first.", ShadowToast.getTextOfLatestToast());
        // Without a stethoscope, row 1 must show the toast and start no activity.
        assertNull(shadowOf(tools).getNextStartedActivity());
        // playing back a saved recording needs no stethoscope
        list.getChildAt(2).performClick();
        assertEquals(WombActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity connectedHome() throws Exception {
        // The stethoscope is stored in the register list and the list is awaited before the device
        // comes into range; only then is the home screen built.
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList("STEMO00000001234", "STEM1234", "", "", "", "1", 0));
        AppState.awaitRegisterList();
        new Stethoscope("STEMO00000001234").comeIntoRange(Apps.getInstance());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView state = home.findViewById(R.id.tv_conn_state);
        // Waits until the home screen's connection text starts with "Connected".
        assertTrue(await(() -> state.getText().toString().startsWith("Connected")));
        return home;
    }

    /** Tells the sound pool its samples are loaded, one by one, as the platform does; nothing plays before the last. */
    private static List<ShadowSoundPool.Playback> loadedAndPlayed(int samples) throws Exception {
        SoundPool pool = ReflectionHelpers.getField(SoundPoolManager.getInstance(), "soundPool");
        SoundPool.OnLoadCompleteListener loaded = ReflectionHelpers.getField(shadowOf(pool), "listener");
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        // Each sample but the last reports a successful load (status 0), then a one-unit pause
        // shows nothing has played. For samples = 2, sample 1 loads, nothing plays, then sample 2
        // loads and two playbacks are awaited. For samples = 1 the loop does not run.
        for (int sample = 1; sample < samples; sample++) {
            loaded.onLoadComplete(pool, sample, 0);
            await(() -> false, 1);
            assertTrue(played.isEmpty());
        }
        loaded.onLoadComplete(pool, samples, 0);
        await(() -> played.size() == samples);
        return played;
    }

    /** Taps record, then leaves with back while the timer runs: the timer ends with the screen. */
    private static void leftWhileRecording(ActivityController<? extends Activity> tool) {
        tool.get().findViewById(R.id.iv_start_record).performClick();
        tool.get().onBackPressed();
        tool.pause().stop().destroy();
        // The screen's private subscribe field holds the timer, which must be disposed once the
        // screen is destroyed.
        assertTrue(((Disposable) ReflectionHelpers.getField(tool.get(), "subscribe")).isDisposed());
    }

    /** Taps record, waits about two seconds, taps again; returns the record handed to the result screen. */
    private static RecordSaveData recorded(Activity tool) throws Exception {
        // Clears earlier started intents, so the checks below see only what this recording starts.
        shadowOf(tool).clearNextStartedActivities();
        tool.findViewById(R.id.iv_start_record).performClick();
        await(() -> false, 2);
        // After the first tap and about two seconds, no result screen has started: recording is
        // still running.
        assertNull(shadowOf(tool).getNextStartedActivityForResult());
        tool.findViewById(R.id.iv_start_record).performClick();
        // The second tap must start RecordHistoryActivity for a result, with the saved record as a
        // Parcelable under SERIALIZABLE.
        ShadowActivity.IntentForResult result = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(RecordHistoryActivity.class.getName(), result.intent.getComponent().getClassName());
        return result.intent.getParcelableExtra(IntentUtils.SERIALIZABLE);
    }

    @Test
    public void treeAndFetalListeningRecordToTheResultScreen() throws Exception {
        MainActivity home = connectedHome();
        // a listening screen closed with back leaves caching on
        Robolectric.buildActivity(MeditationActivity.class).setup().get().onBackPressed();
        home.findViewById(R.id.ll_tools).performClick();
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = laidOut(tools, R.id.rl_tools);

        // Row 3 opens tree listening and row 4 fetal listening.
        list.getChildAt(3).performClick();
        ActivityController<TreeListenActivity> treeScreen = Robolectric.buildActivity(TreeListenActivity.class, shadowOf(tools).getNextStartedActivity()).setup();
        RecordSaveData tree = recorded(treeScreen.get());
        assertEquals("TREE", tree.getPointName());
        // whole seconds, as the timer counts them
        assertTrue(tree.getDoubleTime() >= 1 && tree.getDoubleTime() < 4 && tree.getDoubleTime() % 1 == 0);
        leftWhileRecording(treeScreen);

        list.getChildAt(4).performClick();
        ActivityController<FetalSoundsActivity> fetalScreen = Robolectric.buildActivity(FetalSoundsActivity.class, shadowOf(tools).getNextStartedActivity()).setup();
        RecordSaveData fetal = recorded(fetalScreen.get());
        assertEquals("FETAL", fetal.getPointName());
        assertTrue(fetal.getDoubleTime() >= 1 && fetal.getDoubleTime() < 4);
        // 44 bytes is the size of a canonical WAV header, so a longer file means audio data was
        // written after it.
        assertTrue(await(() -> new File(fetal.getUrl()).length() > 44));
        leftWhileRecording(fetalScreen);
    }

    /** A saved recording with its waveform file; the womb screen with it picked, handed over as Android does, through a Parcel. */
    private static WombActivity wombWithRecording(ActivityController<WombActivity> screen, String waveform) throws Exception {
        // Both files share the base name 1000, matching the start timer set below. The WAV file is
        // 1044 bytes of zeros, and the points file holds the comma-separated waveform text.
        File wav = new File(Apps.getInstance().getFilesDir(), "1000.wav");
        File points = new File(Apps.getInstance().getFilesDir(), "1000.txt");
        Files.write(wav.toPath(), new byte[1044]);
        Files.write(points.toPath(), waveform.getBytes());
        RecordSaveData saved = new RecordSaveData();
        saved.setUrl(wav.getPath());
        saved.setPass(points.getPath());
        // The start timer "1000" is what the womb screen later shows as the record's name.
        saved.setStartTimer("1000");
        saved.setCurrentYear("2026");
        RecordSaveDataManager.getInstance().insert(saved);

        WombActivity womb = screen.setup().get();
        womb.findViewById(R.id.ll_chooseRS).performClick();
        Intent pick = shadowOf(womb).getNextStartedActivityForResult().intent;
        LocalMusicActivity recordings = Robolectric.buildActivity(LocalMusicActivity.class, pick).setup().get();
        // Waits until the list shows two rows, then taps the second; the check below requires it
        // to be a content row.
        await(() -> laidOut(recordings, R.id.rl_music).getChildCount() == 2);
        laidOut(recordings, R.id.rl_music).getChildAt(1).performClick();
        // The result intent is written to a Parcel and read back, so its extras go through
        // Parcelable marshalling as on a device instead of passing the same objects.
        Parcel parcel = Parcel.obtain();
        shadowOf(recordings).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        ListenHistoryContent picked = delivered.getBundleExtra("data").getParcelable("data");
        assertEquals(BaseListenHistoryBean.TYPE_CONTENT, picked.getType());
        // The unmarshalled intent is delivered to the womb screen as its activity result.
        shadowOf(womb).receiveResult(pick, shadowOf(recordings).getResultCode(), delivered);
        return womb;
    }

    @Test
    public void wombLoopsASavedRecordingWithItsWaveformAndANatureSound() throws Exception {
        // "0.1,0.2,-0.3," holds three values and a trailing comma, and the wave view's list must
        // end with three entries.
        WombActivity womb = wombWithRecording(Robolectric.buildActivity(WombActivity.class), "0.1,0.2,-0.3,");
        List<?> waveform = ReflectionHelpers.getField(womb.findViewById(R.id.wave_view), "list");
        assertTrue(await(() -> waveform.size() == 3));
        womb.findViewById(R.id.ll_chooseM).performClick();
        Intent pick = shadowOf(womb).getNextStartedActivityForResult().intent;
        AssetsMusicActivity sounds = Robolectric.buildActivity(AssetsMusicActivity.class, pick).setup().get();
        // Row 5 is the nature sound; the meditation test shows it as raining01.
        laidOut(sounds, R.id.rl_music).getChildAt(5).performClick();
        shadowOf(womb).receiveResult(pick, shadowOf(sounds).getResultCode(), shadowOf(sounds).getResultIntent());
        ((CompoundButton) womb.findViewById(R.id.switch_bg_music)).setChecked(true);

        shadowOf(Looper.getMainLooper()).idle();
        womb.findViewById(R.id.iv_play).performClick();
        // Two samples load: the recording and the nature sound. Both must play with loop -1, which
        // tells SoundPool to repeat without end.
        List<ShadowSoundPool.Playback> played = loadedAndPlayed(2);
        assertEquals(-1, played.get(0).loop);
        assertEquals(-1, played.get(1).loop);
    }

    @Test
    public void wombTakesADamagedWaveformAndALeaveRightAfterPlay() throws Exception {
        ActivityController<WombActivity> screen = Robolectric.buildActivity(WombActivity.class);
        // The waveform text ends in "#", which is not a number; the screen must still show the
        // record's name after a pause.
        WombActivity womb = wombWithRecording(screen, "0.1,0.2,#");
        await(() -> false, 1);
        assertEquals("1000", ((TextView) womb.findViewById(R.id.tv_record_name)).getText().toString());

        // the sound is loaded, but the screen closes before the delayed start runs
        womb.findViewById(R.id.iv_play).performClick();
        SoundPool pool = ReflectionHelpers.getField(SoundPoolManager.getInstance(), "soundPool");
        ((SoundPool.OnLoadCompleteListener) ReflectionHelpers.getField(shadowOf(pool), "listener")).onLoadComplete(pool, 1, 0);
        screen.pause().stop().destroy();
        await(() -> false, 1);
    }

    @Test
    public void meditationPlaysTheStethoscopeWithALoopedNatureSound() throws Exception {
        connectedHome();
        ActivityController<MeditationActivity> screen = Robolectric.buildActivity(MeditationActivity.class).setup();
        MeditationActivity meditation = screen.get();
        // Waits until the Bluetooth manager's command flag reaches 6 before choosing a sound.
        assertTrue(await(() -> MyBluetoothManager.getInstance().getFlagCmd() == 6));
        meditation.findViewById(R.id.ll_choose).performClick();
        Intent pick = shadowOf(meditation).getNextStartedActivityForResult().intent;
        AssetsMusicActivity sounds = Robolectric.buildActivity(AssetsMusicActivity.class, pick).setup().get();
        laidOut(sounds, R.id.rl_music).getChildAt(5).performClick();

        shadowOf(meditation).receiveResult(pick, shadowOf(sounds).getResultCode(), shadowOf(sounds).getResultIntent());
        assertEquals("raining01", ((TextView) meditation.findViewById(R.id.tv_assets_name)).getText().toString());
        ((SeekBar) meditation.findViewById(R.id.seekbar_bg)).setProgress(40);
        ((CompoundButton) meditation.findViewById(R.id.switch_bg)).setChecked(true);
        ShadowSoundPool.Playback loop = loadedAndPlayed(1).get(0);
        // A seek bar progress of 40 must give a left volume of 0.4, i.e. progress divided by 100.
        // Turning the switch on plays the sound with loop -1.
        assertEquals(0.4f, loop.leftVolume, 0.001f);
        assertEquals(-1, loop.loop);

        // the system destroys the screen without back: the stethoscope's sound stops with it
        screen.pause().stop().destroy();
        // Destroying the screen with no back press must still leave the stethoscope audio track
        // off.
        assertFalse(AudioPlayManger.getInstance().isAudioTrack());
    }
}
