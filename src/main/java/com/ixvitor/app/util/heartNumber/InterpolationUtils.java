package com.ixvitor.app.util.heartNumber;

/**
 * Natural cubic spline through equally spaced points, sampled 10 times per interval, so that an
 * index of the result is a tenth of an input bin.
 */
public class InterpolationUtils {
    private static final int STEPS = 10;

    public static double[] spline3(double[] y) {
        int n = y.length;
        // second derivatives, natural ends (tridiagonal solve)
        double[] m = new double[n];
        double[] c = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double d = 6 * (y[i + 1] - 2 * y[i] + y[i - 1]);
            double w = 4 - c[i - 1];
            c[i] = 1 / w;
            m[i] = (d - m[i - 1]) / w;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] -= c[i] * m[i + 1];
        }
        double[] out = new double[(n - 1) * STEPS + 1];
        for (int k = 0; k < out.length; k++) {
            int i = Math.min(k / STEPS, n - 2);
            double t = (double) k / STEPS - i;
            double u = 1 - t;
            out[k] = u * y[i] + t * y[i + 1] + ((u * u * u - u) * m[i] + (t * t * t - t) * m[i + 1]) / 6;
        }
        return out;
    }
}
