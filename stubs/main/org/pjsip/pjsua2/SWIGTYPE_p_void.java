/*
 * Stand-in for pjsua2 (native SIP library, not served): an opaque native pointer.
 */
package org.pjsip.pjsua2;

public class SWIGTYPE_p_void {
    private final transient long swigCPtr;

    protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_void obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
