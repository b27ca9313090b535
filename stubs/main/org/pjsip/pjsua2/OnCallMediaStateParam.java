/*
 * Stand-in for pjsua2 (native SIP library, not served): call media change callback parameter.
 */
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
