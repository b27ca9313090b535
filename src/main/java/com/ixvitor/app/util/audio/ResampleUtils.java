/*
 * Upsamples a block of 40 samples to 320 by eight-phase polyphase FIR interpolation. resample8
 * first loads the 168 static taps into FILTER as eight rows of 21 and sets phases 0 to 7. It then
 * runs cyy40to320, which writes each zero-padded input into a 21-slot circular buffer and emits
 * eight filtered values per input. Every call shares the same static buffer, index and filter. The
 * buffer is zeroed after each block, so each call's output depends only on its own 40 samples.
 */
package com.ixvitor.app.util.audio;

public class ResampleUtils {
    static int InBufIdx;
    static int StartIdx;
    static int StopIdx;
    static boolean isInitialized;
    static double[] FILTER;
    static int[] PolyphaseSelector;
    static double[] InBuf;
    /**
     * 168 taps laid out as eight consecutive rows of 21; row p feeds output phase p once copied
     * into FILTER.
     */
    static double[] upsample8Taps;

    /**
     * Requires cyy40to320_initialize to have filled FILTER and set StartIdx and StopIdx. Only the
     * first 40 elements of inputSamples are read, so fewer throws ArrayIndexOutOfBoundsException.
     * The result always has length 320.
     */
    public static double[] cyy40to320( double[] inputSamples)
    {
        int VectorLen;
        double[] outputSamples = new double[320];
        double[] tmpOutput=new double [480];
        double[] paddedInput= new double[60];
        double sum;
        int loopIndex;
        int Counter = 0;
        if (!isInitialized)
        {
            isInitialized = true;
            InBufIdx = 0;
            for(int idx =0;idx<21;idx++) InBuf[idx] =0;
        }

        for(int idx =0;idx<40;idx++,Counter++) paddedInput[idx] = inputSamples[Counter];
        // Twenty zeros follow the 40 real samples so the filter can output their delayed
        // contributions; Counter keeps counting here but is reset before use.
        for(int idx =0;idx<20;idx++,Counter++) paddedInput[idx+40] = 0.0;
        int outIterator;
        outIterator=0;
        Counter=0;
        // Polyphase FIR interpolation over a circular input buffer
        for (loopIndex=0; loopIndex<60; loopIndex++)
        {
            // InBufIdx is the slot of the newest sample; it starts at 0 and moves backward each
            // step.
            InBuf[InBufIdx] = paddedInput[Counter++];
            // Ends in break, so the body runs once per input sample.
            for (; ;)
            {
                int RunIdx;
                int phaseIdx;
                // With StartIdx 0 and StopIdx 8, each input appends eight sums, so tmpOutput[8n+p]
                // is phase p of input n, filling all 480 slots from 60 inputs.
                for (phaseIdx=StartIdx; phaseIdx < StopIdx; tmpOutput[outIterator++]=sum,phaseIdx++)
                {
                    // Row offset into FILTER, for example phase 3 starts at tap index 63.
                    RunIdx= PolyphaseSelector[phaseIdx]*21;
                    sum= 0;
                    // Tap j pairs with InBuf[(InBufIdx+j) mod 21], the sample written j steps
                    // before; the split loops handle the wrap. With InBufIdx 20, tap 0 meets
                    // InBuf[20] and taps 1..20 meet InBuf[0..19].
                    if (InBufIdx != 0)
                    {
                        for (VectorLen = InBufIdx; VectorLen < 21; VectorLen++)
                            sum += FILTER[RunIdx+VectorLen - InBufIdx] * InBuf[VectorLen];
                        for (VectorLen = 0; VectorLen < InBufIdx; VectorLen++) {
                            sum += FILTER[RunIdx - InBufIdx+ VectorLen + 21] * InBuf[VectorLen];
                        }
                    }
                    else for (VectorLen = 0; VectorLen < 21; VectorLen++)
                        sum += FILTER[RunIdx+ VectorLen] * InBuf[VectorLen];
                }
                // Wraps from 0 back to 20, so over 21 steps every slot is overwritten once in
                // reverse order.
                InBufIdx = ((InBufIdx != 0)?InBufIdx - 1: 20);
                break;
            }
        }

        InBufIdx = 0;
        // Clearing the shared state here means the next block starts from silence even without
        // reinitialization.
        for(int idx =0;idx<21;idx++) InBuf[idx] =0;
        // Keeps outputs 81 to 400 of the 480 computed, discarding the first 81 and the last 79.
        for (int idx =0,Counter1=81;idx<320;idx++,Counter1++) outputSamples[idx] = tmpOutput[Counter1];
        return outputSamples;
    }

    static void cyy40to320_initialize() {
        // Copies every tap; FILTER is all zeros until this runs.
        for(int idx =0;idx<168;idx++) FILTER[idx] = upsample8Taps[idx];
        InBufIdx = 0;
        StopIdx = 8; /* 2^upsampleExponent */
        StartIdx = 0;
        // An identity mapping, so phase p uses FILTER row p.
        for(int idx =0;idx<8;idx++) PolyphaseSelector[idx] = idx;
        // Makes the next cyy40to320 call zero InBuf and InBufIdx before it writes.
        isInitialized = false;
    }

    /**
     * Reloads the filter and phase range on every call before resampling, so callers need no
     * separate setup step.
     */
    public static double[] resample8(double [] in)
    {
        cyy40to320_initialize();
        return cyy40to320(in);
    }
    static {
        upsample8Taps = new double[] { 0.0, -0.0011532759695931693, 0.0025078515201631905, -0.0046634279830621, 0.007919200130176815, -0.012725339789512825,
                0.019888270292058398, -0.031189643990180486, 0.05177154332517322, -0.10525118227778665, 0.9741553289458206, 0.13684940881495739,
                -0.06002369669595802, 0.03510588265557981, -0.02221595314951705, 0.014250170399125097, -0.008952475499831698, 0.00536013460233383,
                -0.0029615866515164645, 0.0014300230793143276, -0.0005259344907621133, -1.4310536619858296E-18, 3.70668154995274E-18,
                -6.984676103395428E-18, 1.1207102978491231E-17, -1.6173656797082727E-17, 2.1551111961996462E-17, -2.6905432075821247E-17,
                3.175277024096518E-17, -3.5621980848234806E-17, 3.81188682834355E-17, 1.0, 3.81188682834355E-17,
                -3.5621980848234806E-17, 3.175277024096518E-17, -2.6905432075821247E-17, 2.1551111961996462E-17, -1.6173656797082727E-17,
                1.1207102978491231E-17, -6.984676103395428E-18, 3.70668154995274E-18, -1.4310536619858296E-18, -0.0005259344907621133,
                0.0014300230793143276, -0.0029615866515164645, 0.00536013460233383, -0.008952475499831698, 0.014250170399125097, -0.02221595314951705,
                0.03510588265557981, -0.06002369669595802, 0.13684940881495739, 0.9741553289458206, -0.10525118227778665, 0.05177154332517322,
                -0.031189643990180486, 0.019888270292058398, -0.012725339789512825, 0.007919200130176815, -0.0046634279830621, 0.0025078515201631905,
                -0.0011532759695931693, 0.0, -0.0011298783380794956, 0.002924652377360671, -0.005928278108901043, 0.010598343541304641,
                -0.01756798208707466, 0.027849188538337278, -0.04339546240572147, 0.06892846134603589, -0.12005792547052113, 0.2963541708851769,
                0.8990602606352801, -0.17386706526764473, 0.08922655002527817, -0.05439086774121194, 0.034773119396513764, -0.022205750162368854,
                0.013745209350216864, -0.008021019560234361, 0.004249613910997157, -0.0019004581695687077, 0.0, -0.0017000201587106304,
                0.004214628213450691, -0.008375184896039431, 0.01480067247534537, -0.02436039602093128, 0.03847417564452227, -0.05995460595715871,
                0.09582188684540192, -0.17054921256663455, 0.46643727787871087, 0.7817533586599333, -0.20499725742597077, 0.10899340694689186,
                -0.06711491496560279, 0.04298915394093729, -0.027386340335904837, 0.01685431448727871, -0.00974090410828645, 0.0050791239527786846,
                -0.0022025620308150275, 0.0, -0.002101829910173808, 0.005015338334178197, -0.009784605432969525, 0.017104267049697426,
                -0.027965475165767154, 0.04402346030190615, -0.06864483807821302, 0.11051937729566859, -0.20175599200202762, 0.6330730946489636,
                0.6330730946489636, -0.20175599200202762, 0.11051937729566859, -0.06864483807821302, 0.04402346030190615, -0.027965475165767154,
                0.017104267049697426, -0.009784605432969525, 0.005015338334178197, -0.002101829910173808, 0.0, -0.0022025620308150275,
                0.0050791239527786846, -0.00974090410828645, 0.01685431448727871, -0.027386340335904837, 0.04298915394093729, -0.06711491496560279,
                0.10899340694689186, -0.20499725742597077, 0.7817533586599333, 0.46643727787871087, -0.17054921256663455, 0.09582188684540192,
                -0.05995460595715871, 0.03847417564452227, -0.02436039602093128, 0.01480067247534537, -0.008375184896039431, 0.004214628213450691,
                -0.0017000201587106304, 0.0, -0.0019004581695687077, 0.004249613910997157, -0.008021019560234361, 0.013745209350216864,
                -0.022205750162368854, 0.034773119396513764, -0.05439086774121194, 0.08922655002527817, -0.17386706526764473, 0.8990602606352801,
                0.2963541708851769, -0.12005792547052113, 0.06892846134603589, -0.04339546240572147, 0.027849188538337278, -0.01756798208707466,
                0.010598343541304641, -0.005928278108901043, 0.002924652377360671, -0.0011298783380794956, 0.0 };
        // Allocated once at class load and sized to match upsample8Taps, eight phases and a 21-tap
        // window.
        FILTER = new double[168];
        PolyphaseSelector = new int[8];
        InBuf = new double[21];
    }
}
