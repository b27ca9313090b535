package com.ixvitor.app.util.audio;

/**
 * A mutable complex number used as an FFT bin.
 */
public class Complex {
    private float re;
    private float im;

    public float getRe() {
        return re;
    }

    public void setRe(float re) {
        this.re = re;
    }

    public float getIm() {
        return im;
    }

    public void setIm(float im) {
        this.im = im;
    }
}
