/*
 * Runs the tree-listening recording screen. On open it starts device recording, the wave view and
 * online playback. One button toggles caching of the incoming audio and shows a seconds timer
 * while caching runs. Pressing it during caching builds a RecordSaveData from AudioPlayManger's
 * recording details, opens RecordHistoryActivity with it (request LISTEN_RESULT) and stops
 * recording; when that screen returns, onActivityResult restarts recording and playback. The
 * isStartTimer flag is shared between the click handler and the timer stream, which ends itself
 * once the flag turns false.
 */
package com.ixvitor.app.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.activity.RecordHistoryActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.TimeUtil;
import com.ixvitor.app.view.WaveFromView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TreeListenActivity extends BaseActivity {


    @BindView(R.id.wv_music)
    WaveFromView wvMusic;
    @BindView(R.id.tv_record_time)
    TextView tvTimer;

    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord;
    /**
     * True while a recording runs; the timer's takeWhile reads it on every tick.
     */
    private boolean isStartTimer;
    protected Disposable subscribe;
    /**
     * Last elapsed-seconds value written by the timer; the saved duration is derived from it.
     */
    private long currentSecond;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tree_listen;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Caching is off before playback starts, as a screen closed earlier may have left it on.
        AudioPlayManger.getInstance().setNeedCache(false);
        MyBluetoothManager.getInstance().startRecord0();
        wvMusic.start();
        AudioPlayManger.getInstance().playOnline();
    }


    @OnClick({R.id.id_back, R.id.iv_start_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                onBackPressed();
                break;
            case R.id.iv_start_record:
                // The manager's cache flag decides which half of the toggle this click is: set
                // means a recording is running and should be saved.
                if (AudioPlayManger.getInstance().isNeedCache()) {
                    // doubleTime is the whole seconds counted; for example, a stop after 42.4 s
                    // has seen ticks 0 to 42, which gives 42.0 seconds.
                    double doubleTime = currentSecond;
                    SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    RecordSaveData record = new RecordSaveData();
                    record.setCurrentYear(TimeUtil.getYear());
                    record.setCurrentTime(TimeUtil.getCurrentTime());
                    record.setStringTime(formatTime.format(date));
                    record.setImageBodyId(R.mipmap.tree);
                    record.setImageModeId(Constant.MODE_BELL);
                    record.setDoubleTime(doubleTime);
                    record.setStartTimer(AudioPlayManger.getInstance().getStartTime());
                    record.setUrl(AudioPlayManger.getInstance().getWavName());
                    record.setPass(AudioPlayManger.getInstance().getImageName());

                    record.setPointName("TREE");
                    record.setModeHzName("20-200HZ");

                    // Opened for a result so that onActivityResult can restart recording when the
                    // history screen closes.
                    IntentUtils.startActivityWithBeanForResult(this, RecordHistoryActivity.class, record, Constant.LISTEN_RESULT);
                    // Clears the timer flag, so the stream ends on its next tick, and turns off
                    // recording; the next two lines reset the label and icon to idle.
                    stopCache();
                    tvTimer.setText("");
                    GlideUtils.load(this, ivStartRecord, R.mipmap.play);

                } else {
                    // Caching is enabled before the timer starts, so the first tick, which is
                    // emitted at once, already sees isStartTimer as true.
                    startCache();
                    GlideUtils.load(this, ivStartRecord, R.mipmap.stop);
                    startTimer();
                }
                break;
        }
    }
    protected void startTimer() {
        // Any earlier timer is disposed first, so two streams never write the label at the same
        // time.
        if (subscribe != null) {
            subscribe.dispose();
        }
        // interval emits 0 at once and then once a second. Each tick, on the main thread, shows
        // the elapsed time and stores it. When isStartTimer is false, takeWhile completes the
        // stream.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).takeWhile(val -> {
            if (!isStartTimer) {
                return false;
            }
            tvTimer.setText(TimeUtil.getFromSeconds(val));
            currentSecond = val;
            return true;
        }).subscribe();

    }

    private void stopCache() {
        isStartTimer = false;
        // Turns off recording, audio-track output and caching, and stops the wave view;
        // onActivityResult starts recording, the wave view and playback again.
        MyBluetoothManager.getInstance().stopRecord();
        AudioPlayManger.getInstance().isAudioTrack(false);
        AudioPlayManger.getInstance().setNeedCache(false);
        wvMusic.stop();
    }
    private void startCache() {
        AudioPlayManger.getInstance().setNeedCache(true);
        isStartTimer = true;
    }

    @Override
    public void onBackPressed() {
        // On leaving, the cache flag goes back to true, the audio track is disabled and the audio
        // reader is closed before recording stops.
        AudioPlayManger.getInstance().setNeedCache(true);
        AudioPlayManger.getInstance().isAudioTrack(false);
        AudioPlayManger.getInstance().closeReadAudioData();
        MyBluetoothManager.getInstance().stopRecord();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A recording timer still running, as after back, ends with the screen.
        if (subscribe != null) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts whatever the result code, because the save path stopped recording and the wave
        // view before the history screen opened.
        if (requestCode == Constant.LISTEN_RESULT) {
            MyBluetoothManager.getInstance().startRecord0();
            wvMusic.start();
            AudioPlayManger.getInstance().playOnline();
        }
    }
}
