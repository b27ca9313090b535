/*
 * Runs an iterative radix-2 transform: samples are loaded in bit-reversed order, then butterflies
 * merge blocks of size 2, 4, up to 4096, in place.
 */
package com.ixvitor.app.util.heartNumber;

/**
 * 4096-point FFT of real samples: the magnitudes of bins 0..2047, scaled by 1/2048.
 */
public class FFTUtils4096 {
    private static final int N = 4096;

    public static double[] fft_zh(double[] x) {
        double[] re = new double[N];
        double[] im = new double[N];
        for (int i = 0, j = 0; i < N; i++) {
            // Reads exactly 4096 samples; a shorter array throws ArrayIndexOutOfBoundsException.
            re[j] = x[i];
            // bit-reversed order
            int bit = N >> 1;
            // Counts j up in reversed binary: clear the set top bits, then set the first clear
            // one, so after i = 0, j becomes 2048.
            while (bit > 0 && (j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j |= bit;
        }
        for (int size = 2; size <= N; size <<= 1) {
            double step = -2 * Math.PI / size;
            for (int start = 0; start < N; start += size) {
                for (int k = 0; k < size / 2; k++) {
                    double wr = Math.cos(step * k);
                    double wi = Math.sin(step * k);
                    int a = start + k;
                    int b = a + size / 2;
                    double tr = re[b] * wr - im[b] * wi;
                    double ti = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        double[] magnitude = new double[N / 2];
        for (int i = 0; i < magnitude.length; i++) {
            // Dividing by 2048 returns a sine's amplitude: a bin-aligned sine of amplitude 1 gives
            // 1 in its bin.
            magnitude[i] = Math.hypot(re[i], im[i]) / (N / 2);
        }
        return magnitude;
    }
}
