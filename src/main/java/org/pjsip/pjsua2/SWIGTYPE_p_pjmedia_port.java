/*
 * Opaque holder for a native pjmedia_port pointer that is only handed back to pjsua2JNI calls and
 * never frees memory.
 */
package org.pjsip.pjsua2;

public class SWIGTYPE_p_pjmedia_port {
	private transient long swigCPtr;

	protected SWIGTYPE_p_pjmedia_port(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
		this.swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_pjmedia_port() {
		this.swigCPtr = 0;
	}

	/**
	 * null maps to a zero pointer.
	 */
	protected static long getCPtr(SWIGTYPE_p_pjmedia_port obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

}
