package com.ixvitor.app.event;

/**
 * One sample of the remote side's waveform in a live-stream call.
 */
public class ViewPointEventForSip {

    private float point;

    public float getPoint() {
        return point;
    }

    public ViewPointEventForSip(float point) {
        this.point = point;
    }
}
