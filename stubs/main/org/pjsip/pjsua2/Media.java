/*
 * Stand-in for pjsua2 (native SIP library, not served): base of media ports.
 */
package org.pjsip.pjsua2;

public class Media {
    protected transient boolean swigCMemOwn;

    protected Media(boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
    }

    public synchronized void delete() {
        swigCMemOwn = false;
    }
}
