/*
 * Stand-in for pjsua2 (native SIP library, not served): one credential: scheme, realm, user name,
 * kind of secret (0: plain password) and the secret.
 */
package org.pjsip.pjsua2;

public class AuthCredInfo {
    final String username;
    final String data;

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.username = username;
        this.data = data;
    }
}
