package com.ixvitor.app.event;

/**
 * Signal strength of the connected stethoscope, in dBm.
 */
public class BlueRssiEvent {

    private int rssi;

    public int getRssi() {
        return rssi;
    }

    public BlueRssiEvent(int rssi) {
        this.rssi = rssi;
    }
}
