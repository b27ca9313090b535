/*
 * Runs a meditation listening screen that layers an optional background track from the bundled
 * assets over live audio. On creation it starts device recording, the wave view and online audio
 * playback. The background track goes through the shared SoundPoolManager: the asset picker
 * (request 1001) sets its path, the switch starts or stops it, and the seek bar sets its volume.
 * Back stops recording and closes the audio reader, and onDestroy releases SoundPoolManager, so
 * both ways out undo what init and the picker set up.
 */
package com.ixvitor.app.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixvitor.app.R;
import com.ixvitor.app.activity.tools.choose.AssetsMusicActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.manager.SoundPoolManager;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.view.WaveFromView;

public class MeditationActivity extends BaseActivity {


    @BindView(R.id.seekbar_bg)
    SeekBar seekbarBg;
    @BindView(R.id.switch_bg)
    SwitchButton switchBg;
    @BindView(R.id.wave_view)
    WaveFromView waveView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_assets_name)
    TextView tvAssetsName;


    /**
     * Asset file name returned by the picker. It is null until one is chosen, and the switch
     * starts nothing while it is empty.
     */
    private String assetsName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meditation;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.meditation_title));
        init();
        initSeekBar();
        initSwitcch();
    }

    private void initSwitcch() {
        // Turning the switch on reloads and plays the chosen track, whether it was paused or
        // playing, and does nothing if no track is chosen. Turning it off stops only the asset
        // track and leaves the live audio running.
        switchBg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //每次有背景音乐 不管暂停还是播放状态 都重新加载
                if (!TextUtils.isEmpty(assetsName)) {
                    startAssetsThread();
                }
            } else {
                SoundPoolManager.getInstance().stopAssets();
            }
        });
    }

    private void initSeekBar() {
        seekbarBg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a volume fraction: a progress of 50 gives 0.5f, and 100 gives
                // full volume 1.0f.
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
        // Starts Bluetooth recording, animates the wave view and begins online playback;
        // onBackPressed undoes these three. Caching is off first, as a screen closed earlier may
        // have left it on.
        AudioPlayManger.getInstance().setNeedCache(false);
        MyBluetoothManager.getInstance().startRecord0();
        waveView.start();
        AudioPlayManger.getInstance().playOnline();


    }

    @OnClick({R.id.id_back, R.id.ll_choose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                onBackPressed();
                break;
            case R.id.ll_choose:
                // Request code 1001 is the one onActivityResult matches to read the chosen asset
                // name.
                IntentUtils.startForResult(this, AssetsMusicActivity.class, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                assetsName = data.getStringExtra("id");
                // Shows the name up to its first dot, so "rain.mp3" becomes "rain"; a name with no
                // dot is shown whole.
                tvAssetsName.setText(assetsName.split("\\.")[0]);
                // Only the asset name is passed, with no file path, together with whether the
                // background switch is on.
                SoundPoolManager.getInstance().setPath(assetsName, null, switchBg.isChecked());
                //有背景陰樂的話 进行播放
                if (switchBg.isChecked()) {
                    startAssetsThread();
                }
            }
        }
    }





    @Override
    public void onBackPressed() {
        // Stops recording, then restores the manager's cache flag, turns off its audio-track
        // output and closes the audio reader before the activity finishes.
        MyBluetoothManager.getInstance().stopRecord();
        AudioPlayManger.getInstance().setNeedCache(true);
        AudioPlayManger.getInstance().isAudioTrack(false);
        AudioPlayManger.getInstance().closeReadAudioData();
        super.onBackPressed();
    }

    /**
     * 开始播放选择的音乐。
     */
    private void startAssetsThread() {
        SoundPoolManager.getInstance().playWithMeditation();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared SoundPoolManager that the switch, the seek bar and the picker result
        // all drive. A screen destroyed without finishing, e.g. on rotation, also stops the
        // recording and playback that init started and its recreation starts again; back has
        // stopped them already.
        SoundPoolManager.getInstance().release();
        if (!isFinishing()) {
            MyBluetoothManager.getInstance().stopRecord();
            AudioPlayManger.getInstance().closeReadAudioData();
        }
        super.onDestroy();
    }
}
