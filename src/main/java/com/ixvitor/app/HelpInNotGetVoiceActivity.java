/*
 * Plays the bundled raw clip video_heart on a help page, with a play/stop icon, elapsed and total
 * time labels and a display-only seek bar. initMediaPlayer prepares the player synchronously. Its
 * prepared listener sets allLength and the isMediaPrepar flag, and the play button does nothing
 * until that flag is set. Play starts the clip and an RxJava ticker that updates the labels on the
 * main thread until playback stops. Pressing again stops the clip, resets the labels and prepares
 * the player anew. onDestroy disposes the ticker and releases the player.
 */
package com.ixvitor.app;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.SPManager;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HelpInNotGetVoiceActivity extends BaseActivity {

    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.seek_m_voice)
    SeekBar seekMVoice;
    @BindView(R.id.tv_next_time)
    TextView tvNextTime;
    @BindView(R.id.fl_title)
    ViewGroup flTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MediaPlayer mp;
    /**
     * Clip length in whole seconds, set by the prepared listener; 0 before then.
     */
    private int allLength = 0;
    /**
     * Gates the play button; cleared while the player is reset and prepared again.
     */
    private boolean isMediaPrepar = false;
    /**
     * Latest ticker subscription, replaced on each play press and disposed in onDestroy.
     */
    private Disposable progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Pushes the title bar below the status bar; the cast requires flTitle's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flTitle.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
        flTitle.setLayoutParams(layoutParams);

        tvTitle.setText(getString(R.string.can_not_hear));
        // Disabled so the user cannot drag it; progress is shown only.
        seekMVoice.setEnabled(false);
        initMediaPlayer();

        // Records under can_not_listen_has_read that this page was opened, on every open.
        SPManager.getInstance().setBoolean("can_not_listen_has_read", true);
    }

    private void initMediaPlayer() {
        // A reused player is reset to the idle state so setDataSource may be called again.
        if (mp == null) {
            mp = new MediaPlayer();
        } else {
            mp.reset();
        }
        // Raw resources are read as a range inside the package file, so the offset and length are
        // passed along with the descriptor.
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.video_heart);
        try {
            //准备音乐
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.prepare();//同步
            //相关资源的释放

            afd.close();
        } catch (IOException e) {
            // On IOException the player stays unprepared and isMediaPrepar stays false, so play
            // has no effect.
            e.printStackTrace();
        }
        // Whole seconds come from integer division; for example, a 95,400 ms clip gives allLength
        // 95.
        mp.setOnPreparedListener(mp -> {
            //获取音乐总时长
            allLength = mp.getDuration() / 1000;
            tvNextTime.setText(TimeUtil.getMusicTime(allLength));
            isMediaPrepar = true;
        });
        // On completion, isMediaPrepar stays true and the player remains in the completed state,
        // from which start plays again.
        mp.setOnCompletionListener(mItem -> {
            GlideUtils.load(this, ivPlay, R.mipmap.hint_play);
            seekMVoice.setProgress(0);
        });
    }

    @OnClick({R.id.id_back, R.id.iv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.iv_play:
                if (isMediaPrepar) {
                    // A stopped MediaPlayer must be prepared before it can start again, so the
                    // flag is cleared and initMediaPlayer re-prepares it.
                    if (mp.isPlaying()) {
                        GlideUtils.load(this, ivPlay, R.mipmap.hint_play);
                        mp.stop();

                        tvCurrentTime.setText("0:00");
                        isMediaPrepar = false;
                        initMediaPlayer();
                    } else {
                        GlideUtils.load(this, ivPlay, R.mipmap.hint_stop);
                        mp.start();

                        //每毫秒刷新一次播放进度
                        progress = Flowable.interval(0, 1, TimeUnit.MILLISECONDS)
                                .onBackpressureDrop().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .takeWhile(aLong -> {
                                    // Each tick runs on the main thread, and ticks that arrive
                                    // while it is busy are dropped by onBackpressureDrop.
                                    if (mp.isPlaying()) {
                                        int currentTime = mp.getCurrentPosition();
                                        // The display snaps to 0 when the whole seconds reach the
                                        // length; for example, 95,200 ms with allLength 95 shows
                                        // 0:00.
                                        currentTime = currentTime / 1000 == allLength ? 0 : currentTime;

                                        // Dividing milliseconds by ten times the length in seconds
                                        // gives a percentage; 47,700 ms of a 95 s clip gives 47700
                                        // / 950 = 50.
                                        tvCurrentTime.setText(TimeUtil.getMusicTime(currentTime / 1000));
                                        //进度按百分比计算
                                        seekMVoice.setProgress(currentTime / (10 * allLength));
                                    } else {
                                        tvCurrentTime.setText("0:00");
                                        seekMVoice.setProgress(0);
                                    }
                                    // The stream ends on the first tick that finds playback
                                    // stopped, after that tick has reset the labels.
                                    return mp.isPlaying();
                                }).subscribe();
                    }
                }

                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_in_not_get_voice;
    }

    @Override
    protected void onDestroy() {
        // The clip and its progress ticker stop with the page, before the views are unbound, and
        // the player is released.
        if (progress != null) {
            progress.dispose();
        }
        mp.stop();
        mp.release();
        super.onDestroy();
    }
}
