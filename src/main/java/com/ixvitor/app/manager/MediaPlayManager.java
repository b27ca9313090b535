/*
 * Wraps one MediaPlayer that plays a single audio file from a path. setFile must run before
 * playback: it prepares the file synchronously and keeps its duration, which statPlay and seekTo
 * use to convert between milliseconds and a 0 to 1 fraction. While playing, a 40 ms RxJava timer
 * posts progress events on the main thread through BusManager. When playback ends, the completion
 * listener prepares the same file again so it can be restarted.
 */
package com.ixvitor.app.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.ixvitor.app.event.MusicProgressEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MediaPlayManager {

    public static volatile MediaPlayManager instance;
    private String filePath;
    private MediaPlayer player;
    protected Disposable subscribe;
    private int fileLength;
    private boolean isNormalSpeed;

    private MediaPlayManager() {
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            // Reloads without starting, which leaves the player at the beginning of the file.
            setFile(filePath);
        });
    }

    public static MediaPlayManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayManager.class) {
                if (instance == null) {
                    instance = new MediaPlayManager();
                }
            }
        }
        return instance;
    }

    public void setFile(String file) {
        if (file == null) return;
        this.filePath = file;
        // Reset is needed before a new data source can be set on a player that has already been
        // used.
        player.reset();
        try {
            player.setDataSource(file);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // Duration is in milliseconds; if preparing throws, the previous file's length stays.
            fileLength = player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void statPlay() {
        player.start();
        if (subscribe != null) {
            // Disposing the earlier timer keeps only one progress stream running.
            subscribe.dispose();
            subscribe = null;
        }
        subscribe = Observable.interval(40, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    if (player != null && player.isPlaying()) {
                        // For example position 3000 ms in a 12000 ms file gives 0.25.
                        float progress = (player.getCurrentPosition() * 1.0f) / fileLength;
                        BusManager.getInstance().post(new MusicProgressEvent(progress));
                        return true;
                    }
                    // A final 1.0 is posted once the player is not playing, whether playback ended
                    // or was paused, and the timer then completes.
                    BusManager.getInstance().post(new MusicProgressEvent(1.f));
                    return false;
                })
                .subscribe();
    }

    public void stop() {
        // Pauses rather than stops, so statPlay resumes from the same position.
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(float p) {
        // For example p = 0.5 with a 12000 ms file seeks to 6000 ms.
        player.seekTo((int) (fileLength * p));
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void onDestroy() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    // 是否是正常倍速
    public boolean isNormalSpeed() {
        return isNormalSpeed;
    }

    // 更改播放倍速
    public void changeplayerSpeed(float speed) {
        if (speed == 1f) {
            // The flag is set before the checks, so it changes even where the speed itself is not
            // applied.
            isNormalSpeed = true;
        } else {
            isNormalSpeed = false;
        }
        if (player == null) return;
        // Playback parameters exist only from API 23; earlier versions leave the speed unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (player.isPlaying()) {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } else {
                // A non-zero speed starts a paused player, so it is paused again.
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                player.pause();
            }
        }
    }

    public int getMusicLength() {
        return fileLength;
    }

}
