/*
 * Stand-in for pjsua2 (native SIP library, not served): presence subscription change callback parameter.
 */
package org.pjsip.pjsua2;

public class OnBuddyEvSubStateParam {
}
