package com.ixvitor.app.util.audio;

/**
 * Feed-forward dynamic-range compressor: pre-gain, then a soft-knee gain curve over the signal
 * level, which follows rises with the attack time and falls with the release time. Levels in dB.
 */
public class CompressionUtils {
    private double pregain = 1;
    private double threshold;
    private double knee;
    private double ratio = 1;
    private double attackCoef;
    private double releaseCoef;
    private double envelope = -120;

    /**
     * @param pregain   dB added before compressing
     * @param threshold dB where compression starts
     * @param knee      dB width of the soft knee
     * @param attack    seconds
     * @param release   seconds
     */
    public void sf_simplecomp(int rate, double pregain, double threshold, float knee, float ratio, float attack, float release) {
        this.pregain = Math.pow(10, pregain / 20);
        this.knee = knee;
        this.attackCoef = Math.exp(-1 / (attack * rate));
        this.releaseCoef = Math.exp(-1 / (release * rate));
        sf_recompressor_process(ratio, threshold);
    }

    /** Changes the ratio and threshold, keeping the rest. */
    public void sf_recompressor_process(float ratio, double threshold) {
        this.ratio = Math.max(1, ratio);
        this.threshold = threshold;
    }

    public double[] sf_compressor_process(int n, double[] in) {
        double[] out = new double[n];
        for (int i = 0; i < n; i++) {
            double x = in[i] * pregain;
            double level = 20 * Math.log10(Math.abs(x) + 1e-9);
            double coef = level > envelope ? attackCoef : releaseCoef;
            envelope = coef * envelope + (1 - coef) * level;
            out[i] = x * Math.pow(10, (curve(envelope) - envelope) / 20);
        }
        return out;
    }

    private double curve(double level) {
        double over = level - threshold;
        if (2 * over < -knee) {
            return level;
        }
        if (knee > 0 && 2 * Math.abs(over) <= knee) {
            double d = over + knee / 2;
            return level + (1 / ratio - 1) * d * d / (2 * knee);
        }
        return threshold + over / ratio;
    }
}
