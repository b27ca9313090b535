package com.ixvitor.app.manager;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixvitor.app.util.RxUtils;

import java.io.IOException;

import org.pjsip.pjsua2.app.Apps;

/**
 * Singleton that loops an asset sound and a recorded file together in one SoundPool.
 */
public class SoundPoolManager {


    public static volatile SoundPoolManager instance;
    private SoundPool soundPool;
    private int recordId = -1;
    private int assetsId = -1;
    private float volume = 1;
    private boolean hasInit;
    private boolean assetsHasPlay;
    private boolean isAssetsEnable;

    private SoundPoolManager() {

    }

    public static SoundPoolManager getInstance() {
        if (instance == null) {
            synchronized (SoundPoolManager.class) {
                if (instance == null) {
                    instance = new SoundPoolManager();
                }
            }
        }
        return instance;
    }

    private void initSoundPool() {

        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(10);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
    }

    /**
     * Releases the old pool and builds a new one each time, so ids from a previous path are never
     * reused.
     */
    public void setPath(String assetsPath, String path, boolean isAssetsEnable) {
        this.isAssetsEnable = isAssetsEnable;
        hasInit = false;
        assetsHasPlay = false;
        if (soundPool != null) {
            soundPool.release();
        }
        assetsId = -1;
        recordId = -1;
        initSoundPool();
        try {
            if (assetsPath != null) {
                AssetFileDescriptor afd = Apps.getInstance().getAssets().openFd(assetsPath);
                assetsId = soundPool.load(afd, 1);
            }
            if (path != null) {
                recordId = soundPool.load(path, 1);
            }
            // The first sample to finish loading marks the pool ready, which may be before the
            // other sample has loaded.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> hasInit = true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every 500 ms until loading has completed, then starts both samples looping forever
     * (-1).
     */
    public void play() {
        RxUtils.delayDo(500, () -> {
            if (hasInit) {
                if (assetsId != -1 && isAssetsEnable) {
                    // The sample id is overwritten by the returned stream id, which the stop,
                    // pause and resume calls then use.
                    assetsId = soundPool.play(assetsId, volume, volume, 1, -1, 1);
                    assetsHasPlay = true;
                }
                if (recordId != -1) {
                    recordId = soundPool.play(recordId, 1, 1, 1, -1, 1);
                }
            } else {
                play();
            }
        });
    }

    /**
     * Resumes the asset stream if it was already started, otherwise starts it looping.
     */
    public void playWithMeditation() {
        RxUtils.delayDo(500, () -> {
            if (hasInit) {
                if (assetsHasPlay) {
                    soundPool.resume(assetsId);
                } else {
                    assetsId = soundPool.play(assetsId, volume, volume, 1, -1, 1);
                    assetsHasPlay = true;
                }
            } else {
                playWithMeditation();
            }
        });
    }

    public void stop() {
        if (soundPool != null) {
            soundPool.stop(assetsId);
            soundPool.stop(recordId);
        }
    }

    /**
     * The new volume is kept for later play calls and also applied to the current asset stream.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (soundPool != null) {
            soundPool.setVolume(assetsId, volume, volume);
        }
    }

    public void stopAssets() {
        if (assetsId != -1 && soundPool != null) {
            soundPool.pause(assetsId);
        }
    }

    /**
     * Resumes a paused stream, or starts it if it has not been played yet.
     */
    public void startAssets() {
        if (assetsId != -1 && soundPool != null) {
            if (assetsHasPlay) {
                soundPool.resume(assetsId);
            } else {
                assetsId = soundPool.play(assetsId, volume, volume, 1, -1, 1);
                assetsHasPlay = true;
            }
        }
    }

    /**
     * After release, play calls must not run until setPath builds a new pool.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


}
