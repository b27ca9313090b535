/*
 * Converts between Java primitives and byte arrays. Shorts and ints are packed and unpacked by
 * hand in little-endian order. Longs go through ByteBuffer in its default big-endian order, so
 * bytes from toBytes(long) don't match the order toInt and toShorts expect. toShorts exactly
 * undoes toBytes(short[]).
 */
package com.ixvitor.app.wavutils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {
    public ByteUtils() {}

    public static byte[] toBytes(short[] src) {
        int count = src.length;
        byte[] dest = new byte[count << 1];

        for(int i = 0; i < count; ++i) {
            // Low byte first: the sample 0x1234 becomes {0x34, 0x12}, and each cast keeps only the
            // low eight bits.
            dest[i * 2] = (byte)src[i];
            dest[i * 2 + 1] = (byte)(src[i] >> 8);
        }

        return dest;
    }

    public static byte[] toBytes(String src) {
        return src.getBytes();
    }

    public static byte[] toBytes(int res) {
        return new byte[]{(byte)(res & 255), (byte)(res >> 8 & 255), (byte)(res >> 16 & 255), (byte)(res >> 24 & 255)};
    }

    public static byte[] toBytes(short src) {
        return new byte[]{(byte)src, (byte)(src >> 8)};
    }

    public static byte[] toBytes(long src) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, src);
        return buffer.array();
    }

    public static int toInt(byte[] res, int offset) {
        // Needs offset + 3 < res.length, or the array access throws. Masking with 255 stops sign
        // extension, so {0x01, 0x00, 0x00, 0x80} gives 0x80000001.
        return res[offset] & 255 | (res[offset + 1] & 255) << 8 | (res[offset + 2] & 255) << 16 | (res[offset + 3] & 255) << 24;
    }

    public static int toInt(byte[] res) {
        return toInt(res, 0);
    }

    public static long toLong(byte[] buffer) {
        ByteBuffer bf = ByteBuffer.allocate(8);
        // Input longer than 8 bytes overflows the buffer and throws. Shorter input fills the
        // high-order bytes, so {0x01} reads as 0x0100000000000000.
        bf.put(buffer, 0, buffer.length);
        // read from the start of the buffer, not from the position after the put
        return bf.getLong(0);
    }

    public static short[] toShorts(byte[] src) {
        // An odd trailing byte is dropped: five bytes give two samples.
        int count = src.length >> 1;
        short[] dest = new short[count];

        for(int i = 0; i < count; ++i) {
            dest[i] = (short)((src[i * 2] & 255 | (src[2 * i + 1] & 255) << 8));
        }

        return dest;
    }

    public static byte[] merger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    public static String toString(byte[] src) {
        return Arrays.toString(src);
    }
}
