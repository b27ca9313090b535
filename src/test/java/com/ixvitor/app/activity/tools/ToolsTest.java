package com.ixvitor.app.activity.tools;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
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
        assertEquals(5, list.getAdapter().getItemCount());

        list.getChildAt(1).performClick();
        assertEquals("Please connect your stethoscope first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tools).getNextStartedActivity());
        // playing back a saved recording needs no stethoscope
        list.getChildAt(2).performClick();
        assertEquals(WombActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity connectedHome() throws Exception {
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList("STEMO00000001234", "STEM1234", "", "", "", "1", 0));
        AppState.awaitRegisterList();
        new Stethoscope("STEMO00000001234").comeIntoRange(Apps.getInstance());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView state = home.findViewById(R.id.tv_conn_state);
        assertTrue(await(() -> state.getText().toString().startsWith("Connected")));
        return home;
    }

    /** Tells the sound pool its samples are loaded, as the platform does; returns what it played. */
    private static List<ShadowSoundPool.Playback> loadedAndPlayed() throws Exception {
        SoundPool pool = ReflectionHelpers.getField(SoundPoolManager.getInstance(), "soundPool");
        SoundPool.OnLoadCompleteListener loaded = ReflectionHelpers.getField(shadowOf(pool), "listener");
        loaded.onLoadComplete(pool, 1, 0);
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        await(() -> !played.isEmpty());
        return played;
    }

    /** Taps record, waits about two seconds, taps again; returns the record handed to the result screen. */
    private static RecordSaveData recorded(Activity tool) throws Exception {
        shadowOf(tool).clearNextStartedActivities();
        tool.findViewById(R.id.iv_start_record).performClick();
        await(() -> false, 2);
        assertNull(shadowOf(tool).getNextStartedActivityForResult());
        tool.findViewById(R.id.iv_start_record).performClick();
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

        list.getChildAt(3).performClick();
        RecordSaveData tree = recorded(Robolectric.buildActivity(TreeListenActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get());
        assertEquals("TREE", tree.getPointName());
        assertTrue(tree.getDoubleTime() >= 1 && tree.getDoubleTime() < 4);

        list.getChildAt(4).performClick();
        RecordSaveData fetal = recorded(Robolectric.buildActivity(FetalSoundsActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get());
        assertEquals("FETAL", fetal.getPointName());
        assertTrue(fetal.getDoubleTime() >= 1 && fetal.getDoubleTime() < 4);
        assertTrue(await(() -> new File(fetal.getUrl()).length() > 44));
    }

    @Test
    public void wombLoopsASavedRecordingWithItsWaveform() throws Exception {
        File wav = new File(Apps.getInstance().getFilesDir(), "1000.wav");
        File points = new File(Apps.getInstance().getFilesDir(), "1000.txt");
        Files.write(wav.toPath(), new byte[1044]);
        Files.write(points.toPath(), "0.1,0.2,-0.3,".getBytes());
        RecordSaveData saved = new RecordSaveData();
        saved.setUrl(wav.getPath());
        saved.setPass(points.getPath());
        saved.setStartTimer("1000");
        saved.setCurrentYear("2026");
        RecordSaveDataManager.getInstance().insert(saved);

        WombActivity womb = Robolectric.buildActivity(WombActivity.class).setup().get();
        womb.findViewById(R.id.ll_chooseRS).performClick();
        Intent pick = shadowOf(womb).getNextStartedActivityForResult().intent;
        LocalMusicActivity recordings = Robolectric.buildActivity(LocalMusicActivity.class, pick).setup().get();
        await(() -> laidOut(recordings, R.id.rl_music).getChildCount() == 2);
        laidOut(recordings, R.id.rl_music).getChildAt(1).performClick();
        shadowOf(womb).receiveResult(pick, shadowOf(recordings).getResultCode(), shadowOf(recordings).getResultIntent());
        List<?> waveform = ReflectionHelpers.getField(womb.findViewById(R.id.wave_view), "list");
        assertTrue(await(() -> waveform.size() == 3));

        shadowOf(Looper.getMainLooper()).idle();
        womb.findViewById(R.id.iv_play).performClick();
        List<ShadowSoundPool.Playback> played = loadedAndPlayed();
        assertEquals(-1, played.get(0).loop);
    }

    @Test
    public void meditationPlaysTheStethoscopeWithALoopedNatureSound() throws Exception {
        connectedHome();
        MeditationActivity meditation = Robolectric.buildActivity(MeditationActivity.class).setup().get();
        assertTrue(await(() -> MyBluetoothManager.getInstance().getFlagCmd() == 6));
        meditation.findViewById(R.id.ll_choose).performClick();
        Intent pick = shadowOf(meditation).getNextStartedActivityForResult().intent;
        AssetsMusicActivity sounds = Robolectric.buildActivity(AssetsMusicActivity.class, pick).setup().get();
        laidOut(sounds, R.id.rl_music).getChildAt(5).performClick();

        shadowOf(meditation).receiveResult(pick, shadowOf(sounds).getResultCode(), shadowOf(sounds).getResultIntent());
        assertEquals("raining01", ((TextView) meditation.findViewById(R.id.tv_assets_name)).getText().toString());
        ((SeekBar) meditation.findViewById(R.id.seekbar_bg)).setProgress(40);
        ((CompoundButton) meditation.findViewById(R.id.switch_bg)).setChecked(true);
        ShadowSoundPool.Playback loop = loadedAndPlayed().get(0);
        assertEquals(0.4f, loop.leftVolume, 0.001f);
        assertEquals(-1, loop.loop);
    }
}
