/*
 * Keeps a shared circular queue of 2000 short samples. addData writes them at a wrapping write
 * cursor, and they are consumed by pairing getFirst, which reads at the read cursor, with
 * outQueue, which advances it. getOverNum reports the samples written but not yet read. reset,
 * synchronized on the instance, zeroes the array and restores the cursors, count and flag.
 */
package com.ixvitor.app.util.catchpackage;

public class Start3RingFom {


    private short[] buffer; // 缓存数组
    public int inLength = 0;
    public int outLength = 0;

    public boolean canStart = false;
    public int reInLength = 0; //重新入列的长度
    public int diffLength = 0; //头尾的差值

    public static volatile Start3RingFom instance = null;

    private Start3RingFom() {
        buffer = new short[20 * 100];
    }


    public static Start3RingFom getInstance() {
        if (instance == null) {
            synchronized (Start3RingFom.class) {
                if (instance == null) {
                    instance = new Start3RingFom();
                }
            }
        }
        return instance;
    }

    public boolean isCanStart() {
        return canStart;
    }

    public short[] getBuffer() {
        return buffer;
    }


    public void addData(short data) {
        // There is no warm-up threshold here: the first add sets the flag, so isCanStart is true
        // as soon as one sample is queued.
        if (!canStart) {
            canStart = true;
        }
        diffLength += 1;
        buffer[inLength] = data;
        inLength++;
        if (inLength >= buffer.length) {
            inLength = 0;
        }
    }


    public short getFirst() {
        return buffer[outLength];
    }


    //出队
    public void outQueue() {
        outLength++;
        diffLength -= 1;
        if (outLength >= buffer.length) {
            outLength = 0;
        }
    }

    /**
     * 获得 缓存中尚未出队的数据个数
     */
    public int getOverNum() {
        return diffLength;
    }

    public synchronized void reset() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
        inLength = 0;
        outLength = 0;
        diffLength = 0;
        reInLength = 0;
        canStart = false;
    }
}
