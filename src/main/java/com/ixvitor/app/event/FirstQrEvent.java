/*
 * Event holding a stemotype code; the constants TYPE_PRO (1) and TYPE_2 (2) are the two values
 * that the field comment describes.
 */
package com.ixvitor.app.event;

public class FirstQrEvent {

    public static  final int TYPE_PRO = 1;
    public static final int TYPE_2 = 2;
    /**
     * 1. Stetho Pro
     *  2. Stetho-2
     */
    private int stemotype;

    public FirstQrEvent(int stemotype) {
        this.stemotype = stemotype;
    }

    public int getStemotype() {
        return stemotype;
    }

    public void setStemotype(int stemotype) {
        this.stemotype = stemotype;
    }
}
