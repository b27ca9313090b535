/*
 * Estimates a quality score for the current call from its audio stream's RTCP receive statistics.
 * Loss is measured over the interval since the previous invocation. Delay is built from RTT,
 * jitter and sound latencies, and both feed an R value mapped to a 1 to 4.5 scale.
 */
package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.MediaConfig;
import org.pjsip.pjsua2.StreamStat;
import org.pjsip.pjsua2.pjsua_state;

class Test {
    /**
     * Counters from the previous call, so each result covers only the interval since the last
     * call; they start again from zero for each new SIP call.
     */
    private static int firstRx = 0;
    private static int firstLoss = 0;
    private static MyCall statCall;

    /**
     * Returns 0 for no call, missing stats or an error, and 1 when the library isn't running or
     * the call has no media.
     */
    public static float msip_call_statistics() {
        if (null == MainActivity.currentCall) {
            return 0;
        }
        int code = MyApp.ep.libGetState();
        if (code != pjsua_state.PJSUA_STATE_RUNNING) {// 没有初始化
            return 1;
        }
        if (!MainActivity.currentCall.hasMedia()) {
            return 1;
        }
        StreamStat stream_stat = null;
        try {
            stream_stat = MainActivity.currentCall.getStreamStat(MyCall.audioMediaIndex);
            if (null == stream_stat)
                return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A different call object restarts the interval counters, so a new call's first reading
        // covers its whole history.
        if (statCall != MainActivity.currentCall) {
            statCall = MainActivity.currentCall;
            firstRx = 0;
            firstLoss = 0;
        }
        try {
            // 上次丢包率
            int rx = (int) (stream_stat.getRtcp().getRxStat().getPkt() - firstRx);
            int loss_rx = (int) (stream_stat.getRtcp().getRxStat().getLoss() - firstLoss);

            // With 95 received and 5 lost since last time, the ratio is 5/(95+5)=0.05; no received
            // packets counts as full loss (1).
            float perdf = (rx == 0) ? 1 : 1.0f * loss_rx / (rx + loss_rx);

            firstRx = (int) stream_stat.getRtcp().getRxStat().getPkt();
            firstLoss = (int) stream_stat.getRtcp().getRxStat().getLoss();

            float rx_jitter = stream_stat.getRtcp().getRxStat().getJitterUsec().getLast() / 1000.0f; // 单位毫秒

            MediaConfig mediaConfig = MyApp.epConfig.getMedConfig();
            int timepack = 30;
            // Half the RTT converted to ms (usec/2000), plus the fixed 30, both sound latencies
            // and the jitter in ms.
            float rtt = ((float) stream_stat.getRtcp().getRttUsec().getLast() / 2000 + timepack
                    + (float) mediaConfig.getSndPlayLatency() + (float) mediaConfig.getSndRecLatency() + rx_jitter);

            float stepFactor = (rtt - 177.3f >= 0) ? 1 : 0;
            float E = 0.11f * (rtt - 177.3f) * stepFactor;

            float Id = ((rtt) * 0.024f + E);

            float IE = (float) Math.log(perdf * 29.7f + 1.0f) * 19.8f + 0.0f;

            float R = 94.2f - Id - IE;

            // Example: delay 100 and no loss give Id 2.4, IE 0 and R 91.8, which maps to about
            // 4.38.
            if (R < 0.0f) {
                R = 1.0f;
            } else if (R > 100.0f) {
                R = 4.5f;
            } else {
                R = 1.0f + 0.035f * R + 7.1E-6f * R * (R - 60.0f) * (100.0f - R);
            }

            return R;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
