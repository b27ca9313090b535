package com.ixvitor.app.event;

/**
 * Stethoscope link state: 1 connected (or resumed), 2 lost.
 */
public class BlueToothStatusEvent {

    private int status;

    public int getStatus() {
        return status;
    }

    public BlueToothStatusEvent(int status) {
        this.status = status;
    }
}
