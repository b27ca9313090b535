/*
 * Stand-in for pjsua2 (native SIP library, not served): RTCP statistics.
 */
package org.pjsip.pjsua2;

public class RtcpStat {
    private final long received;

    RtcpStat(long received) {
        this.received = received;
    }

    public RtcpStreamStat getRxStat() {
        return new RtcpStreamStat(received);
    }

    public MathStat getRttUsec() {
        return new MathStat();
    }
}
