package com.ixvitor.app.event;

/**
 * One sample of the live stethoscope waveform.
 */
public class ViewPointEvent {

    private double point;

    public double getPoint() {
        return point;
    }

    public ViewPointEvent(double point) {
        this.point = point;
    }
}
