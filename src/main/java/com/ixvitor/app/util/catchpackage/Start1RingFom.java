/*
 * Holds a shared circular queue of 1280 double samples. addData writes at a wrapping write cursor,
 * getFirst returns the value at the read cursor, and outQueue moves that cursor on. diffLength
 * tracks how many written samples are still unread, and canStart signals that enough data has
 * arrived to begin reading. reset returns the cursors, counts and flag to their starting state.
 */
package com.ixvitor.app.util.catchpackage;

import java.util.Arrays;

public class Start1RingFom {


    public static final int BUFFERSIZE = 64 * 10 * 2;
    private double[] buffer; // 缓存数组
    private int inLength = 0;
    private int outLength = 0;

    public boolean canStart = false;
    public int reInLength = 0; //重新入列的长度 用于判断缓存是否已放入足够数据
    public int diffLength = 0; //头尾的差值

    public static volatile Start1RingFom instance = null;

    private Start1RingFom() {
        buffer = new double[BUFFERSIZE];
    }


    public static Start1RingFom getInstance() {
        if (instance == null) {
            synchronized (Start1RingFom.class) {
                if (instance == null) {
                    instance = new Start1RingFom();
                }
            }
        }
        return instance;
    }

    public boolean isCanStart() {
        return canStart;
    }

    public void addData(double data) {
        //放满四分之一个缓存区间之后 才能开始
        diffLength += 1;
        // More than 1280 unread samples means the write cursor has lapped the read cursor, so the
        // count is folded back by modulo; for example, 1281 becomes 1.
        if (diffLength > BUFFERSIZE) { //如果头尾已经有重叠 那证明长度超出缓存区
            diffLength = diffLength % BUFFERSIZE;
        }
        if (!canStart) {
            reInLength += 1;
            // reInLength counts adds only until the flag is set, so reading can begin after 320
            // adds (a quarter of 1280), whatever dequeues happen in between.
            if (reInLength >= (BUFFERSIZE / 4)) {
                canStart = true;
            }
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

    public void reset() {
        Arrays.fill(buffer, 0);
        inLength = 0;
        outLength = 0;
        diffLength = 0;
        reInLength = 0;
        canStart = false;
    }

    public double[] getBuffer() {
        return buffer;
    }
}
