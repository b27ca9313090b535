/*
 * Stand-in for pjsua2 (native SIP library, not served): media settings: no packet drop, 100 ms sound device latency.
 */
package org.pjsip.pjsua2;

public class MediaConfig {
    public long getRxDropPct() {
        return 0;
    }

    public long getTxDropPct() {
        return 0;
    }

    public long getSndPlayLatency() {
        return 100;
    }

    public long getSndRecLatency() {
        return 100;
    }
}
