/*
 * Plays four bundled audio clips on a screen where each clip has a play button, a read-only seek
 * bar, and elapsed and total time labels. onCreate prepares all four MediaPlayer instances from
 * raw resources. Tapping a play button stops another player if one is found playing, then either
 * stops its own clip or starts it. Starting a clip launches an RxJava interval that refreshes the
 * clip's label and bar on the main thread until playback ends. onDestroy releases the players and
 * nulls their fields, which the refresh methods check.
 */
package com.ixvitor.app.activity.help;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PhoneAndLoudNessActivity extends BaseActivity {
    /**
     * One player per clip; the number matches the seek bar, time labels and play button with the
     * same suffix. Set to null in onDestroy, and the refreshProgress methods test for that.
     */
    private MediaPlayer mp1;
    private MediaPlayer mp2;
    private MediaPlayer mp3;
    private MediaPlayer mp4;
    @BindView(R.id.seek_m_voice1)
    SeekBar seekMVoice1;
    @BindView(R.id.seek_m_voice2)
    SeekBar seekMVoice2;
    @BindView(R.id.seek_m_voice3)
    SeekBar seekMVoice3;
    @BindView(R.id.seek_m_voice4)
    SeekBar seekMVoice4;
    @BindView(R.id.tv_current_time1)
    TextView tvCurrentTime1;
    @BindView(R.id.tv_current_time2)
    TextView tvCurrentTime2;
    @BindView(R.id.tv_current_time3)
    TextView tvCurrentTime3;
    @BindView(R.id.tv_current_time4)
    TextView tvCurrentTime4;
    @BindView(R.id.tv_next_time1)
    TextView tvNextTime1;
    @BindView(R.id.tv_next_time2)
    TextView tvNextTime2;
    @BindView(R.id.tv_next_time3)
    TextView tvNextTime3;
    @BindView(R.id.tv_next_time4)
    TextView tvNextTime4;
    @BindView(R.id.iv_play1)
    ImageView ivPlay1;
    @BindView(R.id.iv_play2)
    ImageView ivPlay2;
    @BindView(R.id.iv_play3)
    ImageView ivPlay3;
    @BindView(R.id.iv_play4)
    ImageView ivPlay4;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Clip lengths in whole seconds, set by the showDuration methods and 0 until then. They are
     * used to show the final second as 0 and to scale progress to a percentage.
     */
    private int allLength1 = 0;
    private int allLength2 = 0;
    private int allLength3 = 0;
    private int allLength4 = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_and_loud_ness;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Pushes the title bar down by the status-bar height so it sits below it; the cast
        // requires flTitle's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.flTitle.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
        this.flTitle.setLayoutParams(layoutParams);
        this.tvTitle.setText(getString(R.string.test_ixvitor_working_phone));
        // The bars are display-only: users cannot drag them, and only the refresh and completion
        // code moves them.
        this.seekMVoice1.setEnabled(false);
        this.seekMVoice2.setEnabled(false);
        this.seekMVoice3.setEnabled(false);
        this.seekMVoice4.setEnabled(false);
        // Prepared up front so each player can be started directly on its first tap.
        initMediaPlayer1();
        initMediaPlayer2();
        initMediaPlayer3();
        initMediaPlayer4();
        // Posted so it runs after layout, when the image's width is known; read earlier, the width
        // would still be 0.
        this.ivImg.post(new Runnable() {
            @Override
            public final void run() {
                makeImageSquare();
            }
        });
    }

    // Once laid out, the image gets a height equal to its width.
    private void makeImageSquare() {
        ViewGroup.LayoutParams layoutParams = this.ivImg.getLayoutParams();
        layoutParams.height = this.ivImg.getWidth();
        this.ivImg.setLayoutParams(layoutParams);
    }

    /**
     * Creates the player on first use or resets an existing one to idle, then loads and
     * synchronously prepares the clip. onCreate uses these steps for first setup, and onClick uses
     * them to reload a clip after stop(), because a stopped MediaPlayer must be prepared again
     * before start().
     */
    private void initMediaPlayer4() {
        if (this.mp4 == null) {
            this.mp4 = new MediaPlayer();
        } else {
            this.mp4.reset();
        }
        // A raw resource sits at an offset inside the package file, which is why the descriptor,
        // start offset and length are all passed to setDataSource.
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.dan3);
        try {
            this.mp4.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            this.mp4.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Registered after prepare() has returned: showDuration4 stores and shows the total
        // length, and resetPlayback4 restores the idle button and bar when the clip finishes.
        this.mp4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                showDuration4(player);
            }
        });
        this.mp4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                resetPlayback4(player);
            }
        });
    }

    private void showDuration4(MediaPlayer mediaPlayer) {
        // getDuration() is in milliseconds and is truncated to whole seconds: 30500 ms gives
        // allLength4 = 30, which TimeUtil.getMusicTime formats for the total label.
        this.allLength4 = mediaPlayer.getDuration() / 1000;
        this.tvNextTime4.setText(TimeUtil.getMusicTime(this.allLength4));
    }

    private void resetPlayback4(MediaPlayer mediaPlayer) {
        // On completion the button shows the play icon again and the bar returns to 0; the elapsed
        // label is set to 0:00 by the next polling tick, which sees isPlaying() false.
        GlideUtils.load(this, this.ivPlay4, R.mipmap.hint_play);
        this.seekMVoice4.setProgress(0);
    }

    /**
     * Same steps as initMediaPlayer4, for the third player.
     */
    private void initMediaPlayer3() {
        if (this.mp3 == null) {
            this.mp3 = new MediaPlayer();
        } else {
            this.mp3.reset();
        }
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.dan1);
        try {
            this.mp3.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            this.mp3.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.mp3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                showDuration3(player);
            }
        });
        this.mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                resetPlayback3(player);
            }
        });
    }

    private void showDuration3(MediaPlayer mediaPlayer) {
        this.allLength3 = mediaPlayer.getDuration() / 1000;
        this.tvNextTime3.setText(TimeUtil.getMusicTime(this.allLength3));
    }

    private void resetPlayback3(MediaPlayer mediaPlayer) {
        GlideUtils.load(this, this.ivPlay3, R.mipmap.hint_play);
        this.seekMVoice3.setProgress(0);
    }

    /**
     * Same steps as initMediaPlayer4, for the second player.
     */
    private void initMediaPlayer2() {
        if (this.mp2 == null) {
            this.mp2 = new MediaPlayer();
        } else {
            this.mp2.reset();
        }
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.dan2);
        try {
            this.mp2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            this.mp2.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.mp2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                showDuration2(player);
            }
        });
        this.mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                resetPlayback2(player);
            }
        });
    }

    private void showDuration2(MediaPlayer mediaPlayer) {
        this.allLength2 = mediaPlayer.getDuration() / 1000;
        this.tvNextTime2.setText(TimeUtil.getMusicTime(this.allLength2));
    }

    private void resetPlayback2(MediaPlayer mediaPlayer) {
        GlideUtils.load(this, this.ivPlay2, R.mipmap.hint_play);
        this.seekMVoice2.setProgress(0);
    }

    /**
     * Same steps as initMediaPlayer4, for the first player.
     */
    private void initMediaPlayer1() {
        if (this.mp1 == null) {
            this.mp1 = new MediaPlayer();
        } else {
            this.mp1.reset();
        }
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.dan1);
        try {
            this.mp1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            this.mp1.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.mp1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                showDuration1(player);
            }
        });
        this.mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                resetPlayback1(player);
            }
        });
    }

    private void showDuration1(MediaPlayer mediaPlayer) {
        this.allLength1 = mediaPlayer.getDuration() / 1000;
        this.tvNextTime1.setText(TimeUtil.getMusicTime(this.allLength1));
    }

    private void resetPlayback1(MediaPlayer mediaPlayer) {
        GlideUtils.load(this, this.ivPlay1, R.mipmap.hint_play);
        this.seekMVoice1.setProgress(0);
    }

    /**
     * One handler serves the back button and the four play buttons: the outer switch handles back,
     * and its default branch hands the play buttons to the inner switch.
     */
    @OnClick({R.id.id_back, R.id.iv_play1, R.id.iv_play2, R.id.iv_play3, R.id.iv_play4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                return;
            default:
                switch (v.getId()) {
                    case R.id.iv_play1:
                        // At most one other player is stopped, the first found playing in the
                        // order 2, 3, 4. Its button goes back to the play icon and it is reloaded
                        // so it can start later.
                        if (this.mp2.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay2, R.mipmap.hint_play);
                            this.mp2.stop();
                            initMediaPlayer2();
                        } else if (this.mp3.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay3, R.mipmap.hint_play);
                            this.mp3.stop();
                            initMediaPlayer3();
                        } else if (this.mp4.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay4, R.mipmap.hint_play);
                            this.mp4.stop();
                            initMediaPlayer4();
                        }
                        // A tap on a clip that is already playing acts as stop: the label shows
                        // 0:00, the player is reloaded and no new polling starts. The running poll
                        // ends on its next tick because isPlaying() is then false.
                        if (this.mp1.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay1, R.mipmap.hint_play);
                            this.mp1.stop();
                            this.tvCurrentTime1.setText("0:00");
                            initMediaPlayer1();
                            return;
                        }
                        // Otherwise the button switches to the stop icon and playback begins
                        // before polling is set up.
                        GlideUtils.load(this, this.ivPlay1, R.mipmap.hint_stop);
                        this.mp1.start();
                        // Ticks every millisecond on an io thread. onBackpressureDrop discards
                        // ticks the main thread has not consumed yet, so updates run only as fast
                        // as the UI thread takes them. takeWhile completes the stream the first
                        // time refreshProgress1 returns false, which also stops the interval.
                        Flowable.interval(0L, 1L, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeWhile(new Predicate<Long>() {
                            @Override
                            public final boolean test(Long tick) {
                                return refreshProgress1(tick);
                            }
                        }).subscribe();
                        return;
                    // Same flow for clip 2; the other players are checked in the order 1, 3, 4.
                    case R.id.iv_play2:
                        if (this.mp1.isPlaying()) {
                            this.mp1.stop();
                            GlideUtils.load(this, this.ivPlay1, R.mipmap.hint_play);
                            initMediaPlayer1();
                        } else if (this.mp3.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay3, R.mipmap.hint_play);
                            this.mp3.stop();
                            initMediaPlayer3();
                        } else if (this.mp4.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay4, R.mipmap.hint_play);
                            this.mp4.stop();
                            initMediaPlayer4();
                        }
                        if (this.mp2.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay2, R.mipmap.hint_play);
                            this.mp2.stop();
                            this.tvCurrentTime2.setText("0:00");
                            initMediaPlayer2();
                            return;
                        }
                        GlideUtils.load(this, this.ivPlay2, R.mipmap.hint_stop);
                        this.mp2.start();
                        Flowable.interval(0L, 1L, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeWhile(new Predicate<Long>() {
                            @Override
                            public final boolean test(Long tick) {
                                return refreshProgress2(tick);
                            }
                        }).subscribe();
                        return;
                    // Same flow for clip 3; the other players are checked in the order 2, 1, 4.
                    case R.id.iv_play3:
                        if (this.mp2.isPlaying()) {
                            this.mp2.stop();
                            GlideUtils.load(this, this.ivPlay2, R.mipmap.hint_play);
                            initMediaPlayer2();
                        } else if (this.mp1.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay1, R.mipmap.hint_play);
                            this.mp1.stop();
                            initMediaPlayer1();
                        } else if (this.mp4.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay4, R.mipmap.hint_play);
                            this.mp4.stop();
                            initMediaPlayer4();
                        }
                        if (this.mp3.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay3, R.mipmap.hint_play);
                            this.mp3.stop();
                            this.tvCurrentTime3.setText("0:00");
                            initMediaPlayer3();
                            return;
                        }
                        GlideUtils.load(this, this.ivPlay3, R.mipmap.hint_stop);
                        this.mp3.start();
                        Flowable.interval(0L, 1L, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeWhile(new Predicate<Long>() {
                            @Override
                            public final boolean test(Long tick) {
                                return refreshProgress3(tick);
                            }
                        }).subscribe();
                        return;
                    // Same flow for clip 4; the other players are checked in the order 2, 3, 1.
                    case R.id.iv_play4:
                        if (this.mp2.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay2, R.mipmap.hint_play);
                            this.mp2.stop();
                            initMediaPlayer2();
                        } else if (this.mp3.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay3, R.mipmap.hint_play);
                            this.mp3.stop();
                            initMediaPlayer3();
                        } else if (this.mp1.isPlaying()) {
                            this.mp1.stop();
                            GlideUtils.load(this, this.ivPlay1, R.mipmap.hint_play);
                            initMediaPlayer1();
                        }
                        if (this.mp4.isPlaying()) {
                            GlideUtils.load(this, this.ivPlay4, R.mipmap.hint_play);
                            this.mp4.stop();
                            this.tvCurrentTime4.setText("0:00");
                            initMediaPlayer4();
                            return;
                        }
                        GlideUtils.load(this, this.ivPlay4, R.mipmap.hint_stop);
                        this.mp4.start();
                        Flowable.interval(0L, 1L, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeWhile(new Predicate<Long>() {
                            @Override
                            public final boolean test(Long tick) {
                                return refreshProgress4(tick);
                            }
                        }).subscribe();
                        return;
                    default:
                        return;
                }
        }
    }

    // Updates the time label and the progress (percent of the clip) while playing; ticking stops when playback ends.
    private boolean refreshProgress1(Long tick) {
        // mp1 is null only after onDestroy; returning false then completes the polling stream
        // without touching the player.
        if (this.mp1 == null) {
            return false;
        }
        if (this.mp1.isPlaying()) {
            int currentPosition = this.mp1.getCurrentPosition();
            // The final second is shown as 0: with allLength1 = 30, a position of 30400 ms gives
            // 30 seconds, so the position is set to 0.
            if (currentPosition / 1000 == this.allLength1) {
                currentPosition = 0;
            }
            this.tvCurrentTime1.setText(TimeUtil.getMusicTime(currentPosition / 1000));
            // Progress is a percentage, since ms / (seconds * 10) equals ms * 100 / (seconds *
            // 1000); 15000 ms into a 30 s clip gives 15000 / 300 = 50.
            this.seekMVoice1.setProgress(currentPosition / (this.allLength1 * 10));
        } else {
            // Reached when the clip has stopped or finished, so the label and bar show their reset
            // state on the tick that ends the stream.
            this.tvCurrentTime1.setText("0:00");
            this.seekMVoice1.setProgress(0);
        }
        // This value is the takeWhile condition, so polling continues only while the clip is
        // playing.
        return this.mp1.isPlaying();
    }

    /**
     * Same as refreshProgress1, for the second player, its labels, bar and length.
     */
    private boolean refreshProgress2(Long tick) {
        if (this.mp2 == null) {
            return false;
        }
        if (this.mp2.isPlaying()) {
            int currentPosition = this.mp2.getCurrentPosition();
            if (currentPosition / 1000 == this.allLength2) {
                currentPosition = 0;
            }
            this.tvCurrentTime2.setText(TimeUtil.getMusicTime(currentPosition / 1000));
            this.seekMVoice2.setProgress(currentPosition / (this.allLength2 * 10));
        } else {
            this.tvCurrentTime2.setText("0:00");
            this.seekMVoice2.setProgress(0);
        }
        return this.mp2.isPlaying();
    }

    /**
     * Same as refreshProgress1, for the third player.
     */
    private boolean refreshProgress3(Long tick) {
        if (this.mp3 == null) {
            return false;
        }
        if (this.mp3.isPlaying()) {
            int currentPosition = this.mp3.getCurrentPosition();
            if (currentPosition / 1000 == this.allLength3) {
                currentPosition = 0;
            }
            this.tvCurrentTime3.setText(TimeUtil.getMusicTime(currentPosition / 1000));
            this.seekMVoice3.setProgress(currentPosition / (this.allLength3 * 10));
        } else {
            this.tvCurrentTime3.setText("0:00");
            this.seekMVoice3.setProgress(0);
        }
        return this.mp3.isPlaying();
    }

    /**
     * Same as refreshProgress1, for the fourth player.
     */
    private boolean refreshProgress4(Long tick) {
        if (this.mp4 == null) {
            return false;
        }
        if (this.mp4.isPlaying()) {
            int currentPosition = this.mp4.getCurrentPosition();
            if (currentPosition / 1000 == this.allLength4) {
                currentPosition = 0;
            }
            this.tvCurrentTime4.setText(TimeUtil.getMusicTime(currentPosition / 1000));
            this.seekMVoice4.setProgress(currentPosition / (this.allLength4 * 10));
        } else {
            this.tvCurrentTime4.setText("0:00");
            this.seekMVoice4.setProgress(0);
        }
        return this.mp4.isPlaying();
    }

    /**
     * Releases each player before the superclass teardown and nulls its field; the refreshProgress
     * methods read that null and end any polling still subscribed.
     */
    @Override
    protected void onDestroy() {
        this.mp1.release();
        this.mp1 = null;
        this.mp2.release();
        this.mp2 = null;
        this.mp3.release();
        this.mp3 = null;
        this.mp4.release();
        this.mp4 = null;
        super.onDestroy();
    }
}
