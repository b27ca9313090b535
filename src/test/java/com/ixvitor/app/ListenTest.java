package com.ixvitor.app;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioTrack;
import android.widget.TextView;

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
    private static final AtomicLong loudest = new AtomicLong();
    private final AtomicLong waveform = new AtomicLong();

    /** The speaker: AudioTrack as Robolectric has it, also hearing 16-bit writes. */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            for (int i = offset; i < offset + size; i++) {
                loudest.accumulateAndGet(Math.abs(data[i]), Math::max);
            }
            return size;
        }
    }
    private MainActivity home;

    @Subscribe
    public void onPoint(ViewPointEvent event) {
        if (event.getPoint() != 0) {
            waveform.incrementAndGet();
        }
    }

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        BusManager.getInstance().regiest(this);
        loudest.set(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(Apps.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SPManager.getInstance().setBoolean("show_warning", true);
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList("STEMO00000001234", "STEM1234", "", "", "", "1", 0));
        new Stethoscope("STEMO00000001234").comeIntoRange(Apps.getInstance());
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView state = home.findViewById(R.id.tv_conn_state);
        assertTrue(await(() -> state.getText().toString().startsWith("Connected")));
    }

    private ListenWithScopeActivity openListening() {
        home.findViewById(R.id.ll_listen).performClick();
        ListenWithScopeActivity listen = Robolectric.buildActivity(ListenWithScopeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(listen, ListenWithScopeActivity.class);
        shadowOf((ActivityManager) listen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        return listen;
    }

    @Test
    public void listeningPlaysTheStethoscopeAndDrawsTheWaveform() throws Exception {
        openListening();
        assertTrue(await(() -> loudest.get() > 3000 && waveform.get() > 10));
    }

    @Test
    public void bellModeOnTheHeartPageShowsTheHeartRate() throws Exception {
        ListenWithScopeActivity listen = openListening();
        listen.findViewById(R.id.ll_bell).performClick();
        assertEquals(ListenWithScopeActivity.MODE_BELL, (int) SPManager.getInstance().getIntegerForStatus("heart_hz_status"));
        // the stand-in beats 75 times a minute
        android.widget.TextView rate = listen.findViewById(R.id.tv_heart_number);
        assertTrue(await(() -> rate.isShown() && Math.abs(Integer.parseInt(rate.getText().toString()) - 75) <= 3, 30));
    }

    @Test
    public void switchingModeIsSavedAndRestartsTheStream() throws Exception {
        ListenWithScopeActivity listen = openListening();
        assertTrue(await(() -> loudest.get() > 3000));
        listen.findViewById(R.id.ll_diaphragm).performClick();

        assertEquals(ListenWithScopeActivity.MODE_DIA, (int) SPManager.getInstance().getIntegerForStatus("heart_hz_status"));
        assertTrue(await(() -> MyBluetoothManager.getInstance().getFlagCmd() == 5));
        loudest.set(0);
        assertTrue(await(() -> loudest.get() > 3000));
    }

    @Test
    public void customPageStoresItsBandAndGain() throws Exception {
        ListenWithScopeActivity listen = openListening();
        listen.findViewById(R.id.iv_stem).performClick();
        StemListenFragment custom = (StemListenFragment) ((androidx.viewpager.widget.ViewPager) listen.findViewById(R.id.vp_bg))
                .getAdapter().instantiateItem(listen.findViewById(R.id.vp_bg), 6);
        assertTrue(await(() -> custom.getView() != null));
        android.widget.EditText low = custom.getView().findViewById(R.id.ed_left);
        android.widget.EditText high = custom.getView().findViewById(R.id.ed_right);
        low.setText("100");
        high.setText("500");
        high.getOnFocusChangeListener().onFocusChange(high, false);
        low.setText("100");
        low.getOnFocusChangeListener().onFocusChange(low, false);
        android.view.View gain = custom.getView().findViewById(R.id.bar_amplify);
        gain.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(180, android.view.View.MeasureSpec.EXACTLY));
        gain.layout(0, 0, 600, 180);
        gain.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, gain.getWidth() / 2f, 10, 0));

        assertEquals(100, custom.getHighPass());
        assertEquals(500, custom.getRound());
        assertEquals(100f, SPManager.getInstance().getFloat("progress_left"), 0.5f);
        assertEquals(500f, SPManager.getInstance().getFloatRight("progress_right"), 0.5f);
        assertEquals(50, (int) SPManager.getInstance().getInt("progress_amlify"));
        assertEquals(2.5f, com.ixvitor.app.manager.AudioPlayManger.getInstance().getKK(), 0.01f);
    }

    @Test
    public void recordedPointIsSavedAndListed() throws Exception {
        ListenWithScopeActivity listen = openListening();
        com.ixvitor.app.fragment.listen.HeartListenFragment heart = (com.ixvitor.app.fragment.listen.HeartListenFragment)
                ((androidx.viewpager.widget.ViewPager) listen.findViewById(R.id.vp_bg)).getAdapter().instantiateItem(listen.findViewById(R.id.vp_bg), 0);
        assertTrue(await(() -> loudest.get() > 3000));
        heart.getView().findViewById(R.id.iv_tl).performClick();
        await(() -> false, 2);
        heart.getView().findViewById(R.id.iv_tl_close).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult result = shadowOf(listen).getNextStartedActivityForResult();
        assertEquals(com.ixvitor.app.activity.RecordHistoryActivity.class.getName(), result.intent.getComponent().getClassName());
        com.ixvitor.app.model.RecordSaveData data = result.intent.getParcelableExtra(com.ixvitor.app.util.IntentUtils.SERIALIZABLE);
        assertEquals("A", data.getPointName());
        assertTrue(await(() -> new java.io.File(data.getUrl()).length() > 44));

        com.ixvitor.app.activity.RecordHistoryActivity saved = Robolectric.buildActivity(com.ixvitor.app.activity.RecordHistoryActivity.class, result.intent).setup().get();
        saved.findViewById(R.id.tv_send_mail).performClick();
        assertTrue(await(saved::isFinishing));
        assertEquals(1, com.ixvitor.app.dbmanager.RecordSaveDataManager.getInstance().loadAll().size());
        RecordSaveActivity list = Robolectric.buildActivity(RecordSaveActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.lv_show_record);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
    }
}
