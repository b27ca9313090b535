/*
 * Plays a chosen recording, with an optional background track, through the shared
 * SoundPoolManager, and draws the recording's stored waveform. The user picks a bundled asset
 * track (request 1001) and/or a saved recording (request 1002). The play button passes both
 * sources and the background switch state to setPath, starts playback, and flips isPlaying and its
 * icon. While the screen is open, the switch and the volume bar act on playback. The activity
 * registers with the event bus and sets full volume on creation; onDestroy releases the sound
 * manager and unregisters.
 */
package com.ixvitor.app.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixvitor.app.R;
import com.ixvitor.app.activity.tools.choose.AssetsMusicActivity;
import com.ixvitor.app.activity.tools.choose.LocalMusicActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.event.tools.MusicEndEvent;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.SoundPoolManager;
import com.ixvitor.app.model.history.ListenHistoryContent;
import com.ixvitor.app.util.FileUtils;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.view.WaveFromResultView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WombActivity extends BaseActivity {


    @BindView(R.id.switch_bg_music)
    SwitchButton switchBgMusic;
    @BindView(R.id.wave_view)
    WaveFromResultView waveView;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_assets_name)
    TextView tvAssetsName;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_record_name)
    TextView tvRecordName;
    @BindView(R.id.seek_m_voice)
    SeekBar seekMVoice;

    /**
     * Chosen asset name; it is null until the asset picker returns one. Play needs either this or
     * filePath.
     */
    private String assetsMusicName = null;

    /**
     * Audio path of the chosen recording, taken from the history content's url.
     */
    private String filePath;
    /**
     * True from a successful play click until the next stop; the switch only starts the background
     * track while it is true.
     */
    private boolean isPlaying;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_womb;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        BusManager.getInstance().regiest(this);
        // Sets full volume before the seek bar is touched; the bar's first change replaces it.
        SoundPoolManager.getInstance().setVolume(1f);
        init();

        initSeek();
    }

    private void initSeek() {
        seekMVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 25 gives volume 0.25f, and 100 gives full volume.
                SoundPoolManager.getInstance().setVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void init() {
        tvTitle.setText(getString(R.string.play_womb_sounds));

        switchBgMusic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Switching on starts the asset track only if a track is chosen and playback is
                // running; switching off always stops the asset track.
                if (!TextUtils.isEmpty(assetsMusicName) && isPlaying) {
                    startAssetsThread();
                }
            } else {
                SoundPoolManager.getInstance().stopAssets();
            }
        });
    }

    /**
     * 开始播放选择的音乐。
     */
    private void startAssetsThread() {
        SoundPoolManager.getInstance().startAssets();
    }


    @OnClick({R.id.id_back, R.id.ll_chooseRS, R.id.ll_chooseM, R.id.iv_play})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                onBackPressed();
                break;
            case R.id.ll_chooseRS:
                // 1002 returns a saved recording and 1001 an asset track; onActivityResult tells
                // them apart by these codes.
                IntentUtils.startForResult(this, LocalMusicActivity.class, 1002);

                break;
            case R.id.ll_chooseM:
                IntentUtils.startForResult(this, AssetsMusicActivity.class, 1001);
                break;
            case R.id.iv_play:
                if (isPlaying) {
                    stop();
                    GlideUtils.load(this, ivPlay, R.mipmap.play);
                    isPlaying = false;
                } else {
                    // Refuses to play, with a toast asking the user to choose music, when neither
                    // source is chosen; either one is enough.
                    if (assetsMusicName == null && filePath == null) {
                        Toast.makeText(this, "请选择播放的音乐", Toast.LENGTH_LONG).show();
                        return;
                    }
                    play();
                    GlideUtils.load(this, ivPlay, R.mipmap.stop);
                    isPlaying = true;
                }
                break;
        }
    }

    private void stop() {
        SoundPoolManager.getInstance().stop();
        isPlaying = false;
    }

    private void play() {
        // Both sources are always passed; the switch state tells setPath whether the background
        // asset is included.
        if (switchBgMusic.isChecked()) {
            SoundPoolManager.getInstance().setPath(assetsMusicName, filePath, true);

        } else {
            SoundPoolManager.getInstance().setPath(assetsMusicName, filePath, false);
        }
        SoundPoolManager.getInstance().play();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A new asset stops any current playback and resets the icon to play; stop() also clears
        // isPlaying.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String assetsName = data.getStringExtra("id");
                if (assetsName != null) {
                    this.assetsMusicName = assetsName;
                    // The label is the name before its first dot, so "ocean.mp3" shows as "ocean".
                    tvAssetsName.setText(assetsName.split("\\.")[0]);
                    stop();
                    GlideUtils.load(this, ivPlay, R.mipmap.play);
                }
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The recording picker wraps a ListenHistoryContent parcel under the key "data",
                // inside a bundle that is also keyed "data".
                Bundle bundle = data.getBundleExtra("data");
                ListenHistoryContent content = bundle.getParcelable("data");
                // Shows the recording's start time as its name; its url becomes the audio path,
                // and its pass field names the waveform file.
                tvRecordName.setText(content.getData().getStartTimer());
                this.filePath = content.getData().getUrl();
                //波形图
                setWaveViewData(content.getData().getPass());
                // Stops playback, as a new asset does, so that the next play uses the newly chosen
                // recording.
                stop();
                GlideUtils.load(this, ivPlay, R.mipmap.play);
            }
        }
    }


    private void setWaveViewData(String path) {
        // Reads the file on an io thread and delivers the parsed list on the main thread, where
        // the view can be updated.
        Observable.create((Observable.OnSubscribe<List<Double>>) subscriber -> {
            String stringFromFile = FileUtils.getStringFromFile(path);
            ArrayList<Double> doubles = new ArrayList<>();
            // Values are separated by commas and empty pieces are skipped, so "0.1,,0.3," yields
            // [0.1, 0.3]; a missing file or a piece that is not a number ends the stream with an
            // error that is only logged.
            String[] splitStr = stringFromFile.split(",");
            for (int i = 0; i < splitStr.length; i++) {
                if (!TextUtils.isEmpty(splitStr[i])) {
                    doubles.add(Double.valueOf(splitStr[i]));
                }
            }
            subscriber.onNext(doubles);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(val -> waveView.setList(val), Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared sound manager and unregisters from the bus before the base class
        // tears down.
        SoundPoolManager.getInstance().release();
        BusManager.getInstance().unregiest(this);
        super.onDestroy();
    }

    @Subscribe
    public void end(MusicEndEvent event) {

    }
}
