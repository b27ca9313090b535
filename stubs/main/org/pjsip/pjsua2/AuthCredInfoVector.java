/*
 * Stand-in for pjsua2 (native SIP library, not served): an account's list of credentials.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AuthCredInfoVector extends ArrayList<AuthCredInfo> {
}
