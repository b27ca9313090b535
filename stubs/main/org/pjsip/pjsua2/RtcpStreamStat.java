/*
 * Stand-in for pjsua2 (native SIP library, not served): receive statistics: packets, none lost.
 */
package org.pjsip.pjsua2;

public class RtcpStreamStat {
    private final long packets;

    RtcpStreamStat(long packets) {
        this.packets = packets;
    }

    public long getPkt() {
        return packets;
    }

    public long getLoss() {
        return 0;
    }

    public MathStat getJitterUsec() {
        return new MathStat();
    }
}
