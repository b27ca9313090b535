package com.ixvitor.app.event.sip;

/**
 * A block of stethoscope sound, as bytes, to be sent to the other side of a live-stream call.
 */
public class SipDataEvent {

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public SipDataEvent(byte[] data) {
        this.data = data;
    }
}
