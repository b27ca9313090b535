/*
 * Holds ten 640-byte frames in a 6400-byte ring, with write and read positions that wrap
 * independently.
 */
package org.pjsip.pjsua2.app;

public class MyBuffer {
    private byte[] form = new byte[6400];

    private byte[] to = new byte[640];

    private int writePos;

    private int readPos;

    private int current = 0;

    public MyBuffer() {
        readPos = 0;
    }

    public void putData(byte[] dates) {
        if (writePos == 6400) {
            writePos = 0;
        }

        // dates must hold at least 640 bytes.
        System.arraycopy(dates, 0, form, writePos, 640);

        writePos += 640;

        if (current <= 9) {
            current += 1;
        }
    }

    public byte[] getData() {

        if (readPos == 6400) {
            readPos = 0;
        }

        // Only copy once a few frames have been buffered
        if (current >= 3) {
            System.arraycopy(form, readPos, to, 0, 640);
        }
        readPos += 640;
        // Returns the same array on every call, and the next call overwrites it. It stays all
        // zeros until three frames have been put.
        return to;
    }
}
