/*
 * Subclass that collects bytes in a MyBuffer through addData. When ontest is invoked, it passes
 * buffer.getData() to the native side through memSetBuf.
 */
package org.pjsip.pjsua2;

import org.pjsip.pjsua2.app.MyBuffer;

public class AudioMemPlayer1 extends AudioMemPlayer {
    MyBuffer buffer = new MyBuffer();

    public AudioMemPlayer1() {
        super();


    }

    @Override
    public void ontest() {

        memSetBuf( buffer.getData());

    }

    public void addData(byte[] data) {
        buffer.putData(data);
    }

    @Override
    public void memSetBuf(byte[] data) {
        super.memSetBuf(data);
    }

    @Override
    public void setisstop(boolean stop) {
        super.setisstop(stop);
    }
}
