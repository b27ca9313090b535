/*
 * Event holding one heartPoints count, which only the constructor sets.
 */
package com.ixvitor.app.event;

public class HeartEvent {

    private int  heartPoints;

    public int getHeartPoints() {
        return heartPoints;
    }


    public HeartEvent(int heartPoints) {
        this.heartPoints = heartPoints;
    }
}
