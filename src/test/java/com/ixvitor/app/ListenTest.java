/*
 * Robolectric tests of listening, recording, the recordings list, the spectrum screen and
 * screen-video recording, all against a Stethoscope object brought into range before each test.
 * setUp resets process state, stores the device's serial in the register table, waits for the
 * Bluetooth manager to load it, brings the device into range and opens MainActivity until it shows
 * Connected. The Speaker shadow counts every 16-bit sample written to an AudioTrack and keeps the
 * loudest, so tests can tell that sound reaches the speaker; onPoint counts nonzero waveform
 * points from the bus. Most tests enter listening through openListening, and the recording tests
 * share recordPoint and saved.
 */
package com.ixvitor.app;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioTrack;
import android.widget.TextView;
import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Bundle;

import com.ixvitor.app.activity.VideoActivity;
import com.ixvitor.app.fragment.listen.RecordVideoFragment;
import com.ixvitor.app.recordscreen.RecordService;
import com.ixvitor.app.recordscreen.ScreenCaptureManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvitor.app.activity.FFTViewActivity;
import com.ixvitor.app.activity.RecordHistoryActivity;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.fragment.listen.HeartListenFragment;
import com.ixvitor.app.manager.MediaPlayManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.view.FFTView;
import com.ixvitor.app.view.WaveFromResultWithNoteView;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.event.ViewPointEvent;
import com.ixvitor.app.fragment.listen.StemListenFragment;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.util.SPManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicLong;

import standin.Stethoscope;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ListenTest.Speaker.class)
public class ListenTest {
    /**
     * Static because the static nested Speaker class, whose instances Robolectric creates, has no
     * test instance to reach; loudest is reset in setUp, samples never, so samples is only read as
     * a difference.
     */
    private static final AtomicLong loudest = new AtomicLong();
    private static final AtomicLong samples = new AtomicLong();
    /**
     * Per test, counted by onPoint once setUp registers this instance on the bus.
     */
    private final AtomicLong waveform = new AtomicLong();

    /** The speaker: AudioTrack as Robolectric has it, also hearing 16-bit writes. */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Counts samples, not bytes, and reports all of them as written.
            samples.addAndGet(size);
            for (int i = offset; i < offset + size; i++) {
                // Math.abs widens the short to int, so -32768 gives 32768 without overflow; the
                // max keeps the peak over all writes.
                loudest.accumulateAndGet(Math.abs(data[i]), Math::max);
            }
            return size;
        }
    }
    private MainActivity home;
    private Stethoscope stethoscope;

    @Subscribe
    public void onPoint(ViewPointEvent event) {
        // Zero points are skipped so silence does not count as drawing.
        if (event.getPoint() != 0) {
            waveform.incrementAndGet();
        }
    }

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Registered after reset, which nulls the bus singletons, so this registration is on the
        // bus the app uses during this test.
        BusManager.getInstance().regiest(this);
        loudest.set(0);
        // Every media source reports a 2000 ms duration and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(Apps.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SPManager.getInstance().setBoolean("show_warning", true);
        // The serial stored here is the one the Stethoscope object uses, so the manager finds it
        // registered; loading must finish before the device comes into range.
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList("STEMO00000001234", "STEM1234", "", "", "", "1", 0));
        stethoscope = new Stethoscope("STEMO00000001234");
        AppState.awaitRegisterList();
        stethoscope.comeIntoRange(Apps.getInstance());
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView state = home.findViewById(R.id.tv_conn_state);
        // The label is set by MainActivity's onConnectState once the Bluetooth link is up.
        assertTrue(await(() -> state.getText().toString().startsWith("Connected")));
    }

    private ListenWithScopeActivity openListening() {
        home.findViewById(R.id.ll_listen).performClick();
        // The home's listen click only records the intent, and the activity is built from it by
        // hand, as Robolectric does not start it.
        ListenWithScopeActivity listen = Robolectric.buildActivity(ListenWithScopeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The shadow ActivityManager then lists the listening screen as the top task, for app code
        // that asks which activity is in front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(listen, ListenWithScopeActivity.class);
        shadowOf((ActivityManager) listen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        return listen;
    }

    @Test
    public void firstListeningAsksForStorageAndMicrophoneInOneRequest() throws Exception {
        // With storage and microphone denied, both must be asked for in the same request.
        shadowOf(Apps.getInstance()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ListenWithScopeActivity listen = openListening();
        String[] asked = shadowOf(listen).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)));
    }

    @Test
    public void bellModeOnTheHeartPageShowsTheHeartRate() throws Exception {
        ListenWithScopeActivity listen = openListening();
        listen.findViewById(R.id.ll_bell).performClick();
        // The chosen mode is stored under heart_hz_status.
        assertEquals(ListenWithScopeActivity.MODE_BELL, (int) SPManager.getInstance().getIntegerForStatus("heart_hz_status"));
        // the stand-in beats 75 times a minute
        android.widget.TextView rate = listen.findViewById(R.id.tv_heart_number);
        // Waits up to 30 s for a rate within 3 of 75, that is 72 to 78, on a visible label.
        assertTrue(await(() -> rate.isShown() && Math.abs(Integer.parseInt(rate.getText().toString()) - 75) <= 3, 30));
    }

    @Test
    public void listeningPlaysTheStethoscopeDrawsTheWaveformAndSwitchesMode() throws Exception {
        ListenWithScopeActivity listen = openListening();
        // A magnitude above 3000 means real sound reached the speaker, and more than 10 nonzero
        // points means the waveform is being fed.
        assertTrue(await(() -> loudest.get() > 3000 && waveform.get() > 10));
        listen.findViewById(R.id.ll_diaphragm).performClick();

        assertEquals(ListenWithScopeActivity.MODE_DIA, (int) SPManager.getInstance().getIntegerForStatus("heart_hz_status"));
        // The switch reaches the device as a command; the manager's flag has to read 5 before
        // sound is checked again.
        assertTrue(await(() -> MyBluetoothManager.getInstance().getFlagCmd() == 5));
        // Cleared so the next check proves sound keeps flowing after the switch.
        loudest.set(0);
        assertTrue(await(() -> loudest.get() > 3000));
        // one stream loop: the speaker still gets 8000 samples a second
        long start = samples.get();
        long since = android.os.SystemClock.uptimeMillis();
        await(() -> false, 2);
        // Samples per second over the 2 s wait, e.g. 16000 samples in 2000 ms gives 8000; anything
        // from 7000 to 9000 passes.
        double rate = (samples.get() - start) * 1000.0 / (android.os.SystemClock.uptimeMillis() - since);
        assertEquals(8000, rate, 1000);
    }

    @Test
    public void customPageStoresItsBandAndGain() throws Exception {
        ListenWithScopeActivity listen = openListening();
        listen.findViewById(R.id.iv_stem).performClick();
        // Page 6 of the pager adapter is the custom page's fragment.
        StemListenFragment custom = (StemListenFragment) ((androidx.viewpager.widget.ViewPager) listen.findViewById(R.id.vp_bg))
                .getAdapter().instantiateItem(listen.findViewById(R.id.vp_bg), 6);
        // Its view exists only once the pager has added the fragment.
        assertTrue(await(() -> custom.getView() != null));
        android.widget.EditText low = custom.getView().findViewById(R.id.ed_left);
        android.widget.EditText high = custom.getView().findViewById(R.id.ed_right);
        low.setText("100");
        high.setText("99999999999");
        // Values are applied when the field loses focus, so the listener is called directly.
        high.getOnFocusChangeListener().onFocusChange(high, false);
        // An out-of-range upper bound is clamped to 1000.
        assertEquals("1000", high.getText().toString());
        // Both bounds are then confirmed in turn, upper first, each through its own focus
        // listener.
        high.setText("500");
        high.getOnFocusChangeListener().onFocusChange(high, false);
        low.setText("100");
        low.getOnFocusChangeListener().onFocusChange(low, false);
        android.view.View gain = custom.getView().findViewById(R.id.bar_amplify);
        gain.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(180, android.view.View.MeasureSpec.EXACTLY));
        gain.layout(0, 0, 600, 180);
        // A move at x = 300 on a 600-wide bar puts the gain at the middle, which the asserts below
        // expect as a stored 50 and a getKK of 2.5.
        gain.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, gain.getWidth() / 2f, 10, 0));
        // a new size, as on rotation, keeps the handle at the gain set: a tap without moving keeps it
        gain.measure(android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(180, android.view.View.MeasureSpec.EXACTLY));
        gain.layout(0, 0, 800, 180);
        gain.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(100, custom.getHighPass());
        assertEquals(500, custom.getRound());
        // The bounds are also stored as floats in SPManager, compared within 0.5.
        assertEquals(100f, SPManager.getInstance().getFloat("progress_left"), 0.5f);
        assertEquals(500f, SPManager.getInstance().getFloatRight("progress_right"), 0.5f);
        assertEquals(50, (int) SPManager.getInstance().getInt("progress_amlify"));
        assertEquals(2.5f, com.ixvitor.app.manager.AudioPlayManger.getInstance().getKK(), 0.01f);
    }

    /** Records point A of the heart page for two seconds; the result screen opens on it. */
    private RecordHistoryActivity recordPoint() throws Exception {
        ListenWithScopeActivity listen = openListening();
        HeartListenFragment heart = (HeartListenFragment) ((ViewPager) listen.findViewById(R.id.vp_bg)).getAdapter()
                .instantiateItem(listen.findViewById(R.id.vp_bg), 0);
        assertTrue(await(() -> loudest.get() > 3000));
        heart.getView().findViewById(R.id.iv_tl).performClick();
        await(() -> false, 2);
        heart.getView().findViewById(R.id.iv_tl_close).performClick();
        // Closing the point starts RecordHistoryActivity for a result; clearing the recorded
        // starts lets later checks see only newer ones.
        ShadowActivity.IntentForResult result = shadowOf(listen).getNextStartedActivityForResult();
        shadowOf(listen).clearNextStartedActivities();
        assertEquals(RecordHistoryActivity.class.getName(), result.intent.getComponent().getClassName());
        // The recording's RecordSaveData travels in the intent under IntentUtils.SERIALIZABLE.
        RecordSaveData data = result.intent.getParcelableExtra(IntentUtils.SERIALIZABLE);
        // More than 44 bytes means the WAV file holds samples beyond its header.
        assertTrue(await(() -> new File(data.getUrl()).length() > 44));
        return Robolectric.buildActivity(RecordHistoryActivity.class, result.intent).setup().get();
    }

    private RecordSaveData saved(RecordHistoryActivity screen) throws Exception {
        // Saving finishes the screen; the saved record is then taken as the first row in the
        // database.
        screen.findViewById(R.id.id_save).performClick();
        assertTrue(await(screen::isFinishing));
        return RecordSaveDataManager.getInstance().loadAll().get(0);
    }

    /** The e-mail intent inside the chooser that was started. */
    private static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    private RecyclerView listed(RecordSaveActivity list, int rows) throws Exception {
        RecyclerView view = list.findViewById(R.id.lv_show_record);
        // Waits for the adapter to list exactly rows items.
        assertTrue(await(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == rows));
        return view;
    }

    @Test
    public void recordedPointPlaysSendsAndIsSavedUnderItsYear() throws Exception {
        RecordHistoryActivity screen = recordPoint();
        RecordSaveData data = screen.getIntent().getParcelableExtra(IntentUtils.SERIALIZABLE);
        assertEquals("A", data.getPointName());
        byte[] wav = Files.readAllBytes(new File(data.getUrl()).toPath());
        int loudest = 0;
        // Samples start after the 44-byte header and are 16-bit little-endian: the low byte is
        // masked, the high byte keeps its sign, so bytes 0x10 and 0xF0 give -4080, counted as
        // 4080.
        for (int i = 44; i + 1 < wav.length; i += 2) {
            loudest = Math.max(loudest, Math.abs((short) ((wav[i] & 0xff) | wav[i + 1] << 8)));
        }
        assertTrue(loudest > 3000);
        screen.findViewById(R.id.iv_play).performClick();
        // Playing works because the media info provider set in setUp makes every source ready.
        assertTrue(MediaPlayManager.getInstance().isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_send_mail).performClick();
        Intent mail = sent(shadowOf(screen).getNextStartedActivity());
        // The attachment's URI ends with the WAV file's name.
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(new File(data.getUrl()).getName()));
        shadowOf(Looper.getMainLooper()).idle();

        saved(screen);
        // One saved record gives two rows: row 0 shows its year, checked below, and row 1 is the
        // record itself.
        RecyclerView rows = listed(Robolectric.buildActivity(RecordSaveActivity.class).setup().get(), 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(data.getCurrentYear(), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void recordingsListOpensExportsAndDeletes() throws Exception {
        RecordSaveData data = saved(recordPoint());
        RecordSaveActivity list = Robolectric.buildActivity(RecordSaveActivity.class).setup().get();
        RecyclerView rows = listed(list, 2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.getChildAt(1);
        row.performClick();
        // A click on the record's row starts RecordHistoryActivity for that same file.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(data.getUrl(), ((RecordSaveData) open.getParcelableExtra(IntentUtils.SERIALIZABLE)).getUrl());
        // going back from a saved record keeps its files
        Robolectric.buildActivity(RecordHistoryActivity.class, open).setup().get().onBackPressed();
        assertTrue(new File(data.getUrl()).exists());

        // each export builds the zip afresh
        for (int export = 0; export < 2; export++) {
            // Deleting the zip first makes each round check a newly written file.
            new File(list.getFilesDir(), "Ixvitor_data.zip").delete();
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewById(R.id.iv_email).performClick();
            // The export takes time, so the chooser is awaited for up to 10 s.
            assertTrue(await(() -> shadowOf(list).peekNextStartedActivity() != null, 10));
            sent(shadowOf(list).getNextStartedActivity());
            List<String> names = new ArrayList<>();
            try (ZipFile zip = new ZipFile(new File(list.getFilesDir(), "Ixvitor_data.zip"))) {
                zip.stream().forEach(entry -> names.add(entry.getName()));
            }
            // The archive must hold an XML file plus the record's WAV and PNG, both named by its
            // start time.
            assertTrue(names.containsAll(Arrays.asList("Ixvitor.xml", data.getStartTimer() + ".wav", data.getStartTimer() + ".png")));
        }

        // a long press asks to delete, and does not also open the record
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A second of looper time passes the long-press timeout between the down and the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).getNextStartedActivity());
        // Confirming the dialog removes the record from the list and the database and deletes both
        // of its files.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        listed(list, 0);
        assertTrue(RecordSaveDataManager.getInstance().loadAll().isEmpty());
        assertFalse(new File(data.getUrl()).exists());
        assertFalse(new File(data.getPass()).exists());
    }

    @Test
    public void spectrumScreenShowsBinsAndSavesANote() throws Exception {
        RecordHistoryActivity screen = recordPoint();
        screen.findViewById(R.id.iv_rotate).performClick();
        // iv_rotate starts the spectrum screen, built here from the recorded intent.
        FFTViewActivity spectrum = Robolectric.buildActivity(FFTViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // pointList is read by reflection; at least 64 * 20 = 1280 entries are expected.
        Field points = FFTView.class.getDeclaredField("pointList");
        points.setAccessible(true);
        List<?> bins = (List<?>) points.get(spectrum.findViewById(R.id.fv_fft));
        assertTrue(bins.size() >= 64 * 20);

        ((EditText) spectrum.findViewById(R.id.iv_add_note)).setText("murmur");
        ((WaveFromResultWithNoteView) spectrum.findViewById(R.id.wv_music)).saveNote();
        RecordSaveData data = screen.getIntent().getParcelableExtra(IntentUtils.SERIALIZABLE);
        // The note is saved into the record's note JSON, looked up by its file path.
        assertTrue(RecordSaveDataManager.getInstance().queryId(data.getUrl()).getNoteJson().contains("murmur"));
    }

    @Test
    public void videoPageRecordsTheScreenStopsWithTheHostAndPlaysTheMuxedVideo() throws Exception {
        ListenWithScopeActivity listen = openListening();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The video page needs a camera; one is added with two 1600 by 1200 stream configurations
        // and no durations.
        StreamConfiguration[] sizes = {new StreamConfiguration(0x21, 1600, 1200, false), new StreamConfiguration(0x22, 1600, 1200, false)};
        StreamConfigurationDuration[] none = {};
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(sizes, none, none,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        shadowOf((CameraManager) listen.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        listen.findViewById(R.id.iv_video).performClick();
        RecordVideoFragment video = (RecordVideoFragment) ((ViewPager) listen.findViewById(R.id.vp_bg)).getAdapter()
                .instantiateItem(listen.findViewById(R.id.vp_bg), 2);
        assertTrue(await(() -> video.getView() != null && loudest.get() > 3000));
        assertTrue(listen.isChecked());

        // Starting the recording asks for screen-capture consent through startActivityForResult;
        // the test answers with RESULT_OK and a Bundle carrying a Binder under the projection
        // extra.
        video.getView().findViewById(R.id.iv_play).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(listen).getNextStartedActivityForResult();
        Intent granted = new Intent();
        Bundle token = new Bundle();
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        granted.putExtras(token);
        shadowOf(listen).receiveResult(consent.intent, Activity.RESULT_OK, granted);
        // The started RecordService is taken from the shadow and run through create and
        // startCommand, as Robolectric does not run services itself.
        Intent service = shadowOf(Apps.getInstance()).getNextStartedService();
        Robolectric.buildService(RecordService.class, service).create().startCommand(0, 1);
        String videoUrl = ScreenCaptureManager.getInstance().getUrl();
        assertTrue(videoUrl.endsWith(".mp4"));
        // Four seconds of recording before the link drops.
        await(() -> false, 4);

        shadowOf(listen).clearNextStartedActivities();
        // Dropping the link ends the recording: a result screen is started with a RECORD_SCREEN
        // record carrying the video's path.
        stethoscope.dropLink();
        assertTrue(await(() -> shadowOf(listen).peekNextStartedActivityForResult() != null));
        Intent result = shadowOf(listen).getNextStartedActivityForResult().intent;
        RecordSaveData data = result.getParcelableExtra(IntentUtils.SERIALIZABLE);
        assertEquals("RECORD_SCREEN", data.getPointName());
        assertEquals(videoUrl, data.getVideoUrl());

        // the screen recording and the sound's AAC, as the recorder and the encoder leave them
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(videoUrl), MediaFormat.createVideoFormat("video/avc", 720, 1080), new byte[4096]);
        // The AAC path is the record's WAV path with its extension swapped.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(data.getUrl().replace(".wav", ".aac")),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), new byte[1024]);
        assertTrue(await(() -> new File(data.getUrl()).length() > 44));
        RecordHistoryActivity screen = Robolectric.buildActivity(RecordHistoryActivity.class, result).setup().get();
        View loading = screen.findViewById(R.id.av_loading);
        // The loading view must be gone first, so the click below is what shows it again.
        assertTrue(await(() -> loading.getVisibility() != View.VISIBLE));
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.iv_play_audio).performClick();
        // the mux runs off the main thread: the loading view shows meanwhile
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        String muxed = play.getStringExtra(IntentUtils.KEY_WORDS);
        // The muxed video is written to filesDir under the record's start time with an .mp4
        // extension.
        assertEquals(new File(screen.getFilesDir(), data.getStartTimer() + ".mp4").getPath(), muxed);
        assertTrue(new File(muxed).length() > 0);
    }
}
