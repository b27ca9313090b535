/*
 * Opaque wrapper for a native conference port id pointer. The boolean constructor argument is
 * ignored, and getCPtr returns 0 for null.
 */
package org.pjsip.pjsua2;

public class SWIGTYPE_p_pjsua_conf_port_id {
	private transient long swigCPtr;

	protected SWIGTYPE_p_pjsua_conf_port_id(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
		this.swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_pjsua_conf_port_id() {
		this.swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_pjsua_conf_port_id obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

}
