/*
 * Streams live fetal heart sound from the Bluetooth device to the speaker and the waveform, and
 * records a segment on demand. Opening the screen starts Bluetooth capture, the wave view and
 * online playback with caching off. The record button then toggles AudioPlayManger's cache flag,
 * which decides whether a recording is in progress. Stopping builds a RecordSaveData describing
 * the file and passes it to RecordHistoryActivity under request code LISTEN_RESULT. On return,
 * onActivityResult restarts live playback, and a one-second Rx timer counts recording length into
 * currentSecond while isStartTimer is true.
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
import com.ixvitor.app.util.catchpackage.Start1RingFom;
import com.ixvitor.app.view.WaveFromView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FetalSoundsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_music)
    WaveFromView wvMusic;
    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord;

    /**
     * isStartTimer gates the timer stream; currentSecond holds its latest tick, the whole seconds
     * elapsed since recording started.
     */
    private boolean isStartTimer;
    private long currentSecond;
    /**
     * Kept so that starting a new recording can dispose the previous timer.
     */
    protected Disposable subscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fetal_sounds;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, before init() touches tvTitle and wvMusic.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.fetal_title));
        // Caching is off before playback starts, so the live stream is only heard and drawn, not
        // written, until the record button is tapped.
        AudioPlayManger.getInstance().setNeedCache(false);
        MyBluetoothManager.getInstance().startRecord0();
        wvMusic.start();
        AudioPlayManger.getInstance().playOnline();
    }

    @OnClick({R.id.id_back, R.id.iv_start_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                onBackPressed();
                break;
            case R.id.iv_start_record:
                // A true cache flag means a recording is running, so this tap stops and saves it;
                // false means a new recording starts.
                if (AudioPlayManger.getInstance().isNeedCache()) {//是缓存数据状态
                    stopRecord();
                    // currentSecond is the last tick number; for example, a stop after 12.4 s has
                    // seen ticks 0 to 12, which gives 12.0 seconds.
                    double seconds = currentSecond;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    RecordSaveData recordSaveData = new RecordSaveData();
                    recordSaveData.setCurrentYear(TimeUtil.getYear());
                    recordSaveData.setCurrentTime(TimeUtil.getCurrentTime());
                    recordSaveData.setStringTime(simpleDateFormat.format(date));
                    // The body image, mode id, point name and band label are fixed for this
                    // screen; the file names and start time come from AudioPlayManger's current
                    // recording.
                    recordSaveData.setImageBodyId(R.mipmap.fetalpoints);
                    recordSaveData.setImageModeId(Constant.MODE_BELL);
                    recordSaveData.setDoubleTime(seconds);
                    recordSaveData.setUrl(AudioPlayManger.getInstance().getWavName());
                    recordSaveData.setPass(AudioPlayManger.getInstance().getImageName());
                    recordSaveData.setStartTimer(AudioPlayManger.getInstance().getStartTime());
                    recordSaveData.setPointName("FETAL");
                    recordSaveData.setModeHzName("20-200HZ");
                    // The request code must match the check in onActivityResult, which restarts
                    // live capture when the history screen returns.
                    IntentUtils.startActivityWithBeanForResult(this, RecordHistoryActivity.class, recordSaveData, Constant.LISTEN_RESULT);
                    GlideUtils.load(this, ivStartRecord, R.mipmap.redcircle);


                } else {
                    // startCache runs before startTimer because takeWhile ends the timer on its
                    // first tick if isStartTimer is still false.
                    startCache();
                    GlideUtils.load(this, ivStartRecord, R.mipmap.stop);
                    startTimer();
                }
                break;
        }
    }

    private void stopRecord() {
        // Clearing isStartTimer makes the timer's next tick end its stream, so currentSecond keeps
        // the final count read in onClick.
        isStartTimer = false;
        // 关闭蓝牙接收数据
        MyBluetoothManager.getInstance().stopRecord();
        // 停止播放数据
        AudioPlayManger.getInstance().isAudioTrack(false);
        // 停止写入（录音）
        AudioPlayManger.getInstance().setNeedCache(false);
        wvMusic.stop();
    }

    /*开始缓存*/
    private void startCache() {
        AudioPlayManger.getInstance().setNeedCache(true);
        isStartTimer = true;
    }

    protected void startTimer() {
        // Disposing the earlier timer prevents two intervals from writing currentSecond at once.
        if (subscribe != null) {
            subscribe.dispose();
        }
        // Ticks start at once with 0 and then come each second; onBackpressureDrop discards ticks
        // if the main thread falls behind, and values are handled on the main thread, where
        // currentSecond is also read.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    if (!isStartTimer) {
                        return false;
                    }
                    currentSecond = aLong;
                    return true;
                })
                .subscribe();
    }

    @Override
    public void onBackPressed() {
        // Leaving stops playback and closes audio reading and Bluetooth capture before the normal
        // back handling finishes the screen.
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
        // resultCode is ignored: any return under LISTEN_RESULT resets Start1RingFom and restarts
        // capture, wave and playback as init() did, with caching already off from stopRecord.
        if (requestCode == Constant.LISTEN_RESULT) {
            Start1RingFom.getInstance().reset();
            MyBluetoothManager.getInstance().startRecord0();
            wvMusic.start();
            AudioPlayManger.getInstance().playOnline();
        }
    }
}
