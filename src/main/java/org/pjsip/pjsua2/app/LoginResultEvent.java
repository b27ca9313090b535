/*
 * Empty marker type; it carries no data, so only its class identifies it.
 */
package org.pjsip.pjsua2.app;

public class LoginResultEvent {
}
