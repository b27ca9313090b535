/*
 * Buffers double samples in one shared circular array of 2000 slots. addData writes at inLength
 * and raises the unread count, getFirst reads the slot at outLength, and outQueue then advances
 * outLength. Callers wait for isCanStart, which turns true once 160 samples are unread, and should
 * read with getFirst before calling outQueue. reset clears the cursors, the count and the flag.
 */
package com.ixvitor.app.util.catchpackage;

public class Start0RingFom {

    private double[] buffer; // 缓存数组
    public int inLength = 0;
    public int outLength = 0;

    public boolean canStart = false;
    public int reInLength = 0; //重新入列的长度
    public int diffLength = 0; //头尾的差值

    public static volatile Start0RingFom instance = null;

    private Start0RingFom() {
        buffer = new double[20 * 100];
    }


    public static Start0RingFom getInstance() {
        if (instance == null) {
            synchronized (Start0RingFom.class) {
                if (instance == null) {
                    instance = new Start0RingFom();
                }
            }
        }
        return instance;
    }

    public boolean isCanStart() {
        return canStart;
    }

    public double[] getBuffer() {
        return buffer;
    }


    public void addData(double data) {
        diffLength += 1;
        // The check uses ==, so the flag turns on only when the count passes through exactly 160.
        // outQueue never clears it, so it stays set until reset.
        if (diffLength == 160) {
            canStart = true;
        }
        buffer[inLength] = data;
        inLength++;
        if (inLength >= buffer.length) {
            inLength = 0;
        }
    }


    public double getFirst() {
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
