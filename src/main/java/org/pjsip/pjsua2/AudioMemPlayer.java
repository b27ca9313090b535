/*
 * Java handle around a native AudioMemPlayer, reached through pjsua2JNI. Every call forwards the
 * stored native pointer, and the swigCMemOwn flag inherited from AudioMedia decides whether delete
 * frees the native object. The public constructor creates a Java-owned native object and connects
 * it as a director, so native calls to ontest can reach a Java subclass override. isstop and
 * dump_endFileData are static and use no instance.
 */
package org.pjsip.pjsua2;

public class AudioMemPlayer extends AudioMedia {
	private transient long swigCPtr;

	protected AudioMemPlayer(long cPtr, boolean cMemoryOwn) {
		// The superclass receives the pointer converted to its own base type, while this class
		// keeps the original pointer.
		super(pjsua2JNI.AudioMemPlayer_SWIGUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(AudioMemPlayer obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		// Clearing the flag before the native delete and zeroing the pointer mean repeated calls,
		// including the one from finalize, free the object only once.
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				pjsua2JNI.delete_AudioMemPlayer(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
		super.delete();
	}

	@SuppressWarnings("EmptyMethod")
	protected void swigDirectorDisconnect() {
		this.swigCMemOwn = false;
		this.delete();
	}

	public void swigReleaseOwnership() {
		this.swigCMemOwn = false;
		pjsua2JNI.AudioMemPlayer_change_ownership(this, this.swigCPtr, false);
	}

	public void swigTakeOwnership() {
		this.swigCMemOwn = true;
		pjsua2JNI.AudioMemPlayer_change_ownership(this, this.swigCPtr, true);
	}

	public void setBuffer(SWIGTYPE_p_void value) {
		pjsua2JNI.AudioMemPlayer_buffer_set(this.swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
	}

	public SWIGTYPE_p_void getBuffer() {
		long cPtr = pjsua2JNI.AudioMemPlayer_buffer_get(this.swigCPtr, this);
		// A zero native pointer maps to null; the returned wrapper does not own the memory.
		return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
	}

	public static void setIsstop(int isstop) {
		pjsua2JNI.AudioMemPlayer_isstop_set(isstop);
	}

	public static int getIsstop() {
		return pjsua2JNI.AudioMemPlayer_isstop_get();
	}

	public void setG_listenConf(SWIGTYPE_p_pjsua_conf_port_id value) {
		pjsua2JNI.AudioMemPlayer_g_listenConf_set(this.swigCPtr, this, SWIGTYPE_p_pjsua_conf_port_id.getCPtr(value));
	}

	public SWIGTYPE_p_pjsua_conf_port_id getG_listenConf() {
		return new SWIGTYPE_p_pjsua_conf_port_id(pjsua2JNI.AudioMemPlayer_g_listenConf_get(this.swigCPtr, this), true);
	}

	@SuppressWarnings("LeakingThisInConstructor")
	public AudioMemPlayer() {
		this(pjsua2JNI.new_AudioMemPlayer(), true);
		pjsua2JNI.AudioMemPlayer_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
	}

	public void ontest() {
		// A Java subclass gets the explicit base implementation, so its calls to super.ontest
		// don't dispatch back into its own override.
		if (getClass() == AudioMemPlayer.class) pjsua2JNI.AudioMemPlayer_ontest(this.swigCPtr, this); else pjsua2JNI.AudioMemPlayer_ontestSwigExplicitAudioMemPlayer(this.swigCPtr, this);
	}

	public void memPlayer(int t) {
		pjsua2JNI.AudioMemPlayer_memPlayer(this.swigCPtr, this, t);
	}

	public void memSetBuf(byte[] data) {
		pjsua2JNI.AudioMemPlayer_memSetBuf(this.swigCPtr, this, data);
	}

	public void stopStemoSound(int stopVoicePort) {
		pjsua2JNI.AudioMemPlayer_stopStemoSound(this.swigCPtr, this, stopVoicePort);
	}

	public void startPhoneSound(int statPhoneVoicePort) {
		pjsua2JNI.AudioMemPlayer_startPhoneSound(this.swigCPtr, this, statPhoneVoicePort);
	}

	public void setisstop(boolean stop) {
		pjsua2JNI.AudioMemPlayer_setisstop(this.swigCPtr, this, stop);
	}

	public static int dump_endFileData(SWIGTYPE_p_pjmedia_port port, SWIGTYPE_p_void buffer) {
		return pjsua2JNI.AudioMemPlayer_dump_endFileData(SWIGTYPE_p_pjmedia_port.getCPtr(port), SWIGTYPE_p_void.getCPtr(buffer));
	}

}
