/*
 * Stand-in for pjsua2 (native SIP library, not served): the library endpoint.
 */
package org.pjsip.pjsua2;

import android.util.Log;

public class Endpoint {
    private int state = pjsua_state.PJSUA_STATE_NULL;
    private final AudDevManager audDevManager = new AudDevManager();
    private final VidDevManager vidDevManager = new VidDevManager();

    public void libCreate() {
    }

    /**
     * Ignores its config and initializes nothing, unlike pjsua2, which sets up its native library
     * here.
     */
    public void libInit(EpConfig config) {
    }

    public void libStart() {
        state = pjsua_state.PJSUA_STATE_RUNNING;
    }

    public int libGetState() {
        return state;
    }

    public void libRegisterThread(String name) {
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public VidDevManager vidDevManager() {
        return vidDevManager;
    }

    public void utilLogWrite(int level, String sender, String msg) {
        Log.println(level <= 1 ? Log.ERROR : level <= 3 ? Log.INFO : Log.DEBUG, sender, msg);
    }
}
