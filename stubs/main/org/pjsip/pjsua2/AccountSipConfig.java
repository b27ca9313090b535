/*
 * Stand-in for pjsua2 (native SIP library, not served): account SIP settings: the credentials
 * that answer the server's digest challenge.
 */
package org.pjsip.pjsua2;

public class AccountSipConfig {
    private final AuthCredInfoVector authCreds = new AuthCredInfoVector();

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }
}
