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
    // Stream ids of the playing samples, kept apart from the sample ids so a sample can play again.
    private int recordStreamId;
    private int assetsStreamId;
    // Samples still loading; the pool is ready when none is left.
    private int loading;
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
            // The pool is ready once every sample it loads has finished loading.
            loading = (assetsId != -1 ? 1 : 0) + (recordId != -1 ? 1 : 0);
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> hasInit = --loading == 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every 500 ms until loading has completed, then starts both samples looping forever
     * (-1). Nothing plays once the pool is released.
     */
    public void play() {
        RxUtils.delayDo(500, () -> {
            if (soundPool == null) return;
            if (hasInit) {
                if (assetsId != -1 && isAssetsEnable) {
                    // The returned stream id is kept for the stop, pause and resume calls.
                    assetsStreamId = soundPool.play(assetsId, volume, volume, 1, -1, 1);
                    assetsHasPlay = true;
                }
                if (recordId != -1) {
                    recordStreamId = soundPool.play(recordId, 1, 1, 1, -1, 1);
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
            if (soundPool == null) return;
            if (hasInit) {
                if (assetsHasPlay) {
                    soundPool.resume(assetsStreamId);
                } else {
                    assetsStreamId = soundPool.play(assetsId, volume, volume, 1, -1, 1);
                    assetsHasPlay = true;
                }
            } else {
                playWithMeditation();
            }
        });
    }

    public void stop() {
        if (soundPool != null) {
            soundPool.stop(assetsStreamId);
            soundPool.stop(recordStreamId);
        }
    }

    /**
     * The new volume is kept for later play calls and also applied to the current asset stream.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (soundPool != null) {
            soundPool.setVolume(assetsStreamId, volume, volume);
        }
    }

    public void stopAssets() {
        if (assetsId != -1 && soundPool != null) {
            soundPool.pause(assetsStreamId);
        }
    }

    /**
     * Resumes a paused stream, or starts it if it has not been played yet.
     */
    public void startAssets() {
        if (assetsId != -1 && soundPool != null) {
            if (assetsHasPlay) {
                soundPool.resume(assetsStreamId);
            } else {
                assetsStreamId = soundPool.play(assetsId, volume, volume, 1, -1, 1);
                assetsHasPlay = true;
            }
        }
    }

    /**
     * After release, play calls, and delayed ones still pending, do nothing until setPath builds a
     * new pool.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


}
