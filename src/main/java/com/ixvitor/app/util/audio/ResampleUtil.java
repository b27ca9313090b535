/*
 * Upsamples a block of 160 samples to 320 by two-phase polyphase FIR interpolation. resample2
 * first copies the 42 static taps into FILTER and sets the phase range, then ccy160to320 pushes
 * each zero-padded input sample into a 21-slot circular buffer and emits one filtered value per
 * phase. All state is static, so every call shares one buffer, index and filter. The buffer is
 * cleared after each block, so blocks are filtered independently and no history carries between
 * calls.
 */
package com.ixvitor.app.util.audio;

public class ResampleUtil {
    static int InBufIdx;
    static int StartIdx;
    static int StopIdx;
    static boolean isInitialized;
    static double[] upsample2Taps;
    /**
     * Two rows of 21 taps, one per output phase, where row p occupies indices 21*p to 21*p+20.
     */
    static double[] FILTER;
    static int[] PolyphaseSelector;
    static double[] InBuf;
    boolean isReleased;

    /**
     * Needs ccy160to320_initialize to run first, or FILTER is still all zeros. Reads only the
     * first 160 elements of inputSamples, so a shorter array throws
     * ArrayIndexOutOfBoundsException, and extra elements are ignored.
     */
    public static double[] ccy160to320(double[] inputSamples) {
        int VectorLen;
        double[] outputSamples = new double[320];
        double[] tmpOutput = new double[360];
        double[] paddedInput = new double[180];
        double sum;
        int RunIdx;
        int Counter = 0;
        if (!isInitialized) {
            isInitialized = true;
            InBufIdx = 0;
            for(int idx =0;idx<21;idx++) InBuf[idx] =0;
        }
        for (int idx = 0;idx<160;++Counter,++idx) paddedInput[idx]= inputSamples[Counter];

        // Twenty trailing zeros push the last real samples through the filter, so enough outputs
        // remain after the leading ones are skipped.
        for (int idx = 0; idx < 20;++Counter,++idx) paddedInput[idx+160] = 0.0;
        int outIterator;
        outIterator=0;
        Counter=0;
        // Polyphase FIR interpolation over a circular input buffer
        for (int loopIndex=0; loopIndex<180; loopIndex++)
        {
            InBuf[InBufIdx] = paddedInput[Counter++];
            // The body ends in break, so this loop runs exactly once per input sample.
            for (; ;)
            {
                int phaseIdx;
                // Each input yields one output per phase, so tmpOutput[2n+p] holds phase p for
                // input n, 360 values in all.
                for (phaseIdx=StartIdx; phaseIdx < StopIdx; tmpOutput[outIterator++]=sum,phaseIdx++)
                {
                    RunIdx= PolyphaseSelector[phaseIdx]*21;
                    sum= 0;
                    // Tap j multiplies the sample written j steps earlier, at InBuf[(InBufIdx+j)
                    // mod 21], and the two loops split that wrap; with InBufIdx 3, taps 0..17 meet
                    // InBuf[3..20] and taps 18..20 meet InBuf[0..2].
                    if (InBufIdx != 0)
                    {
                        for (VectorLen = InBufIdx; VectorLen < 21; VectorLen++)
                            sum += (FILTER[RunIdx+VectorLen - InBufIdx])*(InBuf[VectorLen]);
                        for (VectorLen = 0; VectorLen < InBufIdx; VectorLen++) sum += (FILTER[RunIdx - InBufIdx+ VectorLen + 21])*(InBuf[VectorLen]);
                    }
                    else for (VectorLen = 0; VectorLen < 21; VectorLen++)
                        sum += (FILTER[RunIdx+ VectorLen])*(InBuf[VectorLen]);
                }
                // The write index moves backward and wraps from 0 to 20, which keeps the newest
                // sample at tap 0.
                if (InBufIdx != 0)
                {
                    InBufIdx--;
                }
                else
                {
                    InBufIdx = 20;
                }
                break;
            }

        }
        InBufIdx = 0;
        for(int idx =0;idx<21;idx++) InBuf[idx] =0;
        // Skips the first 21 of 360 outputs and keeps indices 21 to 340, dropping the last 19.
        for (int idx =0,Counter1=21;idx<320;++idx,++Counter1) outputSamples[idx] = tmpOutput[Counter1];
        return outputSamples;
    }

    public static void ccy160to320_initialize() {
        for(int idx =0;idx<42;idx++) FILTER[idx] = upsample2Taps[idx];
        StopIdx = 2; /* 2^upsampleExponent */
        StartIdx = 0;
        // Phases 0 and 1 select FILTER rows 0 and 1 directly.
        for(int idx =0;idx<2;idx++) PolyphaseSelector[idx] = idx;
        // Makes the next ccy160to320 call reset InBufIdx and InBuf before filtering.
        isInitialized = false;
    }

    public static double[] resample2(double [] in)
    {
        ccy160to320_initialize();
        return ccy160to320(in);
    }

    static {
        ResampleUtil.upsample2Taps = new double[] { 0.0, -0.002101829910173808, 0.005015338334178197, -0.009784605432969525, 0.017104267049697426,
                -0.027965475165767154, 0.04402346030190615, -0.06864483807821302, 0.11051937729566859, -0.20175599200202762, 0.6330730946489636,
                0.6330730946489636, -0.20175599200202762, 0.11051937729566859, -0.06864483807821302, 0.04402346030190615, -0.027965475165767154,
                0.017104267049697426, -0.009784605432969525, 0.005015338334178197, -0.002101829910173808, -1.4310536619858296E-18,
                3.70668154995274E-18, -6.984676103395428E-18, 1.1207102978491231E-17, -1.6173656797082727E-17, 2.1551111961996462E-17, -2.6905432075821247E-17,
                3.175277024096518E-17, -3.5621980848234806E-17, 3.81188682834355E-17, 1.0, 3.81188682834355E-17, -3.5621980848234806E-17,
                3.175277024096518E-17, -2.6905432075821247E-17, 2.1551111961996462E-17, -1.6173656797082727E-17, 1.1207102978491231E-17,
                -6.984676103395428E-18, 3.70668154995274E-18, -1.4310536619858296E-18 };
        ResampleUtil.FILTER = new double[42];
        ResampleUtil.PolyphaseSelector = new int[2];
        ResampleUtil.InBuf = new double[21];
    }
}
