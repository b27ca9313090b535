/*
 * Stand-in for pjsua2 (native SIP library, not served): media types.
 */
package org.pjsip.pjsua2;

public final class pjmedia_type {
    public final static int PJMEDIA_TYPE_AUDIO = 1;
    public final static int PJMEDIA_TYPE_VIDEO = 2;
}
