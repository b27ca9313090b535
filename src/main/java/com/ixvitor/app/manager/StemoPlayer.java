/*
 * Holds one streaming AudioTrack for 8000 Hz mono 16-bit PCM. The track is sized to the platform's
 * minimum buffer and started at construction, so samples passed to addData play as soon as they
 * are written.
 */
package com.ixvitor.app.manager;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class StemoPlayer {

    private static  volatile StemoPlayer instance;
    private AudioTrack audioTrack;

    private StemoPlayer() {

        int bufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);

        audioTrack.play();


    }

    public static StemoPlayer getInstance(){
        if (instance==null){
            synchronized (StemoPlayer.class){
                if (instance==null){
                    instance=new StemoPlayer();
                }
            }
        }
        return instance;
    }


    public void addData(short[] goodXData){
        // In streaming mode this write blocks until the whole array has been queued.
        audioTrack.write(goodXData,0,goodXData.length);
    }
}
