/*
 * Stand-in for pjsua2 (native SIP library, not served): endpoint settings.
 */
package org.pjsip.pjsua2;

public class EpConfig {
    private final MediaConfig medConfig = new MediaConfig();

    public MediaConfig getMedConfig() {
        return medConfig;
    }
}
