/*
 * Holds the data length and format, and builds the header anew on each getHeader call by writing
 * the fields in RIFF order.
 */
package com.ixvitor.app.wavutils;

import java.io.ByteArrayOutputStream;

/**
 * The 44-byte RIFF/WAVE header of a PCM file (format 1, little-endian).
 */
public class WavHeader {
    private final long pcmDataSize;
    private final int sampleRate;
    private final short channels;
    private final short bitsPerSample;

    public WavHeader(long pcmDataSize, int sampleRate, short channels, short bitsPerSample) {
        this.pcmDataSize = pcmDataSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    public byte[] getHeader() {
        // Bytes per frame: 2 channels of 16 bits give 4, so the byte rate at 44100 Hz is 176400.
        short blockAlign = (short) (channels * bitsPerSample / 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44);
        out.write(ByteUtils.toBytes("RIFF"), 0, 4);
        // The RIFF size counts everything after this field: the 36 remaining header bytes plus the
        // data.
        out.write(ByteUtils.toBytes((int) (pcmDataSize + 36)), 0, 4);
        out.write(ByteUtils.toBytes("WAVEfmt "), 0, 8);
        // 16 is the length of the fmt chunk, and the 1 that follows marks uncompressed PCM.
        out.write(ByteUtils.toBytes(16), 0, 4);
        out.write(ByteUtils.toBytes((short) 1), 0, 2);
        out.write(ByteUtils.toBytes(channels), 0, 2);
        out.write(ByteUtils.toBytes(sampleRate), 0, 4);
        out.write(ByteUtils.toBytes(sampleRate * blockAlign), 0, 4);
        out.write(ByteUtils.toBytes(blockAlign), 0, 2);
        out.write(ByteUtils.toBytes(bitsPerSample), 0, 2);
        out.write(ByteUtils.toBytes("data"), 0, 4);
        out.write(ByteUtils.toBytes((int) pcmDataSize), 0, 4);
        return out.toByteArray();
    }
}
