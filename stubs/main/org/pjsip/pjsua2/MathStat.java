/*
 * Stand-in for pjsua2 (native SIP library, not served): a timing statistic: zero on an in-process link.
 */
package org.pjsip.pjsua2;

public class MathStat {
    public int getLast() {
        return 0;
    }
}
