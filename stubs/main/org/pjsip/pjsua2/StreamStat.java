/*
 * Stand-in for pjsua2 (native SIP library, not served): stream statistics of an in-process link: every frame
 * sent arrives, at once.
 */
package org.pjsip.pjsua2;

public class StreamStat {
    private final long received;

    StreamStat(long received) {
        this.received = received;
    }

    public RtcpStat getRtcp() {
        return new RtcpStat(received);
    }
}
