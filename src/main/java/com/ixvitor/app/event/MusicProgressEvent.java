package com.ixvitor.app.event;

/**
 * Playback position of a recording, from 0 to 1; 1 when it has finished.
 */
public class MusicProgressEvent {

    private float progress;

    public float getProgress() {
        return progress;
    }

    public MusicProgressEvent(float progress) {
        this.progress = progress;
    }
}
