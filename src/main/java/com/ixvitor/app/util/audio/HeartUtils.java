/*
 * Static helpers over double arrays. shannon_envelope normalises a signal and turns it into a
 * smoothed energy envelope of fixed length 4126, using max, abs and getSum; the other methods are
 * standalone reductions over a whole array or an index range.
 */
package com.ixvitor.app.util.audio;

public class HeartUtils {

    public static final double eps = 2.2e-16;
    /**
     * Overwrites signal in place. Needs signal.length of at least 4150, because the last window
     * reads up to index 4149; an all-zero signal gives a peak of 0 and so NaN values.
     */
    public static double[] shannon_envelope(double[] signal,int winsize) {

        double max_value = max(abs(signal));
        for(int j = 0 ; j < signal.length ; j++) {
            signal[j] = signal[j] / max_value;
            // eps keeps a sample that was exactly zero from reaching Math.log as 0.
            signal[j] += eps;
        }
        int  m = 25;
        double[] sig = new double[signal.length];
        for(int i = 0 ; i < signal.length ; i++)
        {
            double fourth = signal[i] * signal[i] * signal[i] * signal[i];
            // After normalisation fourth is at most about 1, so x⁴·ln(x⁴) is near 0 at the peaks
            // and negative below them.
            sig[i] = fourth * Math.log(fourth);
        }

        // moving average over a fixed number of output points
        double[] avg_Z = new double[4126];
        int idx = 0;
        for(int iStart = 0; iStart < 4126; iStart++)
        {
            avg_Z[idx++] = getSum(sig, iStart, iStart + m ) / (double)m;
        }
        double signal_max =  max(signal);
        double avg_max = max(avg_Z);
        for(int k = 0 ; k < avg_Z.length ; k++)
        {
            // Rescales so the envelope's peak equals 0.9 times the signal's largest value.
            avg_Z[k] = avg_Z[k] * 0.9 * signal_max / avg_max;
        }
        return avg_Z;
    }
    public static double max(double[] d)
    {
        double ret = d[0];
        for(int i = 1 ; i < d.length ; i++)
        {
            if (ret < d[i]) ret = d[i];
        }
        return ret;
    }
    public static double[] abs( double[] d )
    {
        double[] e = new double[ d.length ];
        for(int i = 0 ; i < d.length ; i++ )
        {
            e[i] = Math.abs( d[i] );
        }
        return e;
    }
    public static double getSum(double[] d, int iStart, int iEnd)
    {
        double ret = 0;
        for(int i = iStart ; i < iEnd ; i++)
        {
            ret += d[i];
        }
        return ret;
    }
    /**
     * Sums d[i]·d[i − iStart] for i from iStart to iEnd − 1, that is the array multiplied by
     * itself shifted by a lag of iStart.
     */
    public static double AutoCorrelation(double[] d, int iStart,int iEnd )
    {
        double ret = 0;
        for(int i = iStart ; i < iEnd ; i++)
        {
            ret += d[i] * d[i - iStart];
        }
        return ret;
    }
    public static double getMin(double[] d)
    {
        double ret = d[0];
        for(int i = 1 ; i < d.length ; i++)
        {
            if (ret > d[i]) ret = d[i];
        }
        return ret;
    }
    /**
     * Maximum over d[iStart..iEnd−1]; d[iStart] is read even when iEnd is not above iStart.
     */
    public static double max(double[] d, int iStart, int iEnd)
    {
        double ret = d[iStart];
        for(int i = iStart ; i < iEnd ; i++)
        {
            if(ret < d[i]) ret = d[i];
        }
        return ret;
    }
}
