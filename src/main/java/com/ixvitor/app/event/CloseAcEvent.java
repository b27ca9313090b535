/*
 * Event carrying one integer acid, set in the constructor and changeable through its setter.
 */
package com.ixvitor.app.event;

public class CloseAcEvent {
    int acid;

    public int getAcid() {
        return acid;
    }

    public void setAcid(int acid) {
        this.acid = acid;
    }

    public CloseAcEvent(int acid) {
        this.acid = acid;
    }
}
