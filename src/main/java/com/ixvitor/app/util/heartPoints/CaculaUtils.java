package com.ixvitor.app.util.heartPoints;

/**
 * Signal check before the heart-rate estimate: heart sounds are short beats over a quiet
 * background, so the peak stands well above the RMS; steady noise or rubbing does not.
 */
public class CaculaUtils {
    private static final double MIN_CREST_FACTOR = 3;

    public static boolean hasBeats(double[] data) {
        double sum = 0;
        double peak = 0;
        for (double d : data) {
            sum += d * d;
            peak = Math.max(peak, Math.abs(d));
        }
        double rms = Math.sqrt(sum / data.length);
        return rms > 0 && peak / rms >= MIN_CREST_FACTOR;
    }
}
