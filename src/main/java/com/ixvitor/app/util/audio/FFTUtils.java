/*
 * Turns a block of 512 real float samples into 64 scaled spectrum magnitudes. fft_zh builds the
 * output, fft runs an in-place iterative radix-2 transform over 512 Complex values, and rt_hypotd
 * turns each chosen bin into a magnitude. fft reads its twiddle factors from the two static tables
 * with one shared index, so the tables must keep their length and stay position-matched. Apart
 * from those tables, which are only read, the class keeps no state, so calls do not depend on one
 * another.
 */
package com.ixvitor.app.util.audio;

public class FFTUtils {

    /**
     * Needs zh to hold at least 512 samples; only the first 512 are read. Bin 0 is skipped, and
     * bins 1 through 64 become result elements 0 through 63, each being the bin's magnitude
     * divided by 256.
     */
    public static float[] fft_zh(float[] zh) {
        Complex[] y;
        y=new Complex[512];
        for(int i=0;i<512;i++) {
            y[i]=new Complex();
        }
        fft(zh,y);
        // magnitudes of bins 1..64
        float[] resultarray = new float[64];
        for (int i = 1; i < 65; i++) {
            // Example: a bin with re 3 and im 4 has magnitude 5 and is stored as 5/256, about
            // 0.0195.
            resultarray[i - 1] = rt_hypotd(y[i].getRe(), y[i].getIm());
        }
        return resultarray;
    }

    /**
     * Computes sqrt(u0² + u1²) by dividing the smaller magnitude by the larger and scaling back,
     * so only a ratio of at most 1 is squared, then divides the result by 256. Example: u0 = 3, u1
     * = 4 gives a = 0.75 and y = 4·sqrt(1.5625) = 5, returned as 5/256.
     */
    static float rt_hypotd(float u0, float u1) {
        float y;
        float a = Math.abs(u0);
        float b = Math.abs(u1);
        if (a < b) {
            a /= b;
            y = (float) (b * Math.sqrt(a * a + 1.0D));
        } else if (a > b) {
            b /= a;
            y = (float) (a * Math.sqrt(b * b + 1.0D));
        } else {
            y = a * 1.4142135623730951F;
        }

        return y / 256;
    }

    /**
     * Requires x.length and y.length of at least 512. On return, y[0..511] hold references to this
     * method's own Complex objects rather than the objects passed in.
     */
    static void fft(float [] x, Complex[] y) {

        float[] costable = FFTUtils.cosTable;
        float[] sintable = FFTUtils.negSinTable;
        // Working buffer; every stage reads and writes it in place.
        Complex[] wwrap = new Complex[512];
        for (int i = 0; i < 512; i++) {
            wwrap[i] = new Complex();
        }
        // ix walks the input in order while iy holds ix with its nine bits reversed, so each
        // sample is stored at its bit-reversed slot.
        int iy = 0;
        int ix = 0;
        int ic;
        // load the 512 real samples in bit-reversed order
        while (true) {
            wwrap[iy].setRe(x[ix]);
            wwrap[iy].setIm(0.0f);

            ic = 512;

            // Bit-reversed increment: starting at the top bit (256), toggle bits downward until
            // one flips from 0 to 1, which is a carry run from the high end. Example: iy = 256
            // toggles 256 off, then 128 on and stops at 128, the reversal of 2.
            for (boolean tst1 = true; tst1; ) {
                ic = ic >> 1;
                iy = iy ^ ic;
                tst1 = ((iy&ic)==0);
            }

            ix++;

            // Breaks with ix = 511 before storing, so the last sample is stored after the loop; iy
            // is then 511, which is its own reversal.
            if (ix > 510) {
                break;
            }
        }

        wwrap[iy].setRe(x[ix]);
        wwrap[iy].setIm(0.0f);


        // First stage: butterflies on adjacent pairs (kk, kk+1) whose twiddle is 1, so each needs
        // only a sum and a difference.
        int kk=0;
        while (kk < 512) {
            float temp_re;
            float temp_im;


            temp_re = wwrap[kk + 1].getRe();
            temp_im = wwrap[kk + 1].getIm();
            wwrap[kk + 1].setRe(wwrap[kk].getRe()- temp_re);
            wwrap[kk + 1].setIm(wwrap[kk].getIm() - temp_im);
            wwrap[kk].setRe(wwrap[kk].getRe() + temp_re);
            wwrap[kk].setIm(wwrap[kk].getIm() + temp_im);
            kk += 2;
        }
        kk=2;

        // kk is the butterfly half-span, lx the group span, nxtlvl1 the twiddle stride and jj =
        // 513 − lx the bound on group starts, which keeps every index plus kk at or below 511.
        int nxtlvl1 = 128;
        int jj=509;
        int lx = 4;

        // Runs eight stages, nxtlvl1 going 128, 64, …, 1 while lx goes 4 up to 512; with the first
        // stage this gives the nine stages a 512-point transform needs. Halving 1 gives 0 and ends
        // the loop.
        while (nxtlvl1 > 0){
            // Offset 0 in each group uses twiddle index 0, so no multiply is needed.
            for(ix=0;ix<jj;ix+=lx){
                float temp_re;
                float temp_im;

                temp_re = wwrap[ix + kk ].getRe();
                temp_im = wwrap[ix + kk ].getIm();
                wwrap[ix + kk ].setRe(wwrap[ix].getRe()- temp_re);
                wwrap[ix + kk ].setIm(wwrap[ix].getIm() - temp_im);
                wwrap[ix].setRe(wwrap[ix].getRe() + temp_re);
                wwrap[ix].setIm(wwrap[ix].getIm() + temp_im);

            }
            // twiddled butterflies for the remaining offsets of this stage
            int istart = 1;
            // Offset istart in a group uses twiddle index istart·nxtlvl1, which stays below 256.
            // Example: with lx = 8 and nxtlvl1 = 64, offsets 1, 2 and 3 use indices 64, 128 and
            // 192.
            for (int TW_ind = nxtlvl1; TW_ind < 256; TW_ind += nxtlvl1) {
                float TW_re = costable[TW_ind];
                float TW_im = sintable[TW_ind];
                // ihi shifts the group-start bound jj by the offset, so k visits the same position
                // in every group.
                int ihi = istart + jj;
                for (int k = istart; k < ihi; k = k + lx) {
                    float temp_re;
                    float temp_im;
                    // Complex product of the twiddle (TW_re + i·TW_im) with the lower element,
                    // followed by the usual sum and difference butterfly.
                    temp_re = TW_re * wwrap[k + kk].getRe() - TW_im * wwrap[k + kk].getIm();
                    temp_im = TW_re * wwrap[k + kk].getIm() + TW_im * wwrap[k + kk].getRe();
                    wwrap[k + kk].setRe(wwrap[k].getRe() - temp_re);
                    wwrap[k + kk].setIm(wwrap[k].getIm() - temp_im);
                    wwrap[k].setRe(wwrap[k].getRe() + temp_re);
                    wwrap[k].setIm(wwrap[k].getIm() + temp_im);
                }
                istart++;
            }

            // Groups double for the next stage, so the twiddle stride halves and the new half-span
            // equals the old span.
            nxtlvl1 = (nxtlvl1/ 2);
            jj = jj-lx;
            kk = lx;
            lx = (lx << 1);

        }
        // Copies references, so y's entries become the objects in wwrap.
        System.arraycopy(wwrap, 0, y, 0, 512);

    }


    /**
     * Read only through fft, at the same index as negSinTable, for indices 0 through 255.
     */
    static float[] cosTable = new float[]
            {1.0F, 0.9999247F, 0.9996988F, 0.99932235F, 0.99879545F, 0.9981181F, 0.99729043F, 0.9963126F,
                    0.9951847F, 0.993907F, 0.99247956F, 0.99090266F, 0.9891765F, 0.9873014F, 0.98527765F, 0.9831055F,
                    0.98078525F, 0.9783174F, 0.9757021F, 0.97293997F, 0.97003126F, 0.96697646F, 0.96377605F, 0.9604305F,
                    0.95694035F, 0.953306F, 0.94952816F, 0.9456073F, 0.94154406F, 0.937339F, 0.9329928F, 0.9285061F, 0.9238795F,
                    0.9191139F, 0.9142098F, 0.909168F, 0.9039893F, 0.8986745F, 0.8932243F, 0.88763964F, 0.8819213F, 0.8760701F,
                    0.87008697F, 0.86397284F, 0.8577286F, 0.8513552F, 0.8448536F, 0.8382247F, 0.8314696F, 0.8245893F,
                    0.8175848F, 0.81045717F, 0.8032075F, 0.7958369F, 0.7883464F, 0.7807372F, 0.77301043F, 0.76516724F,
                    0.7572088F, 0.7491364F, 0.7409511F, 0.7326543F, 0.7242471F, 0.71573085F, 0.70710677F, 0.69837624F,
                    0.68954057F, 0.680601F, 0.671559F, 0.6624158F, 0.65317285F, 0.64383155F, 0.6343933F, 0.6248595F, 0.6152316F,
                    0.60551107F, 0.5956993F, 0.58579785F, 0.57580817F, 0.5657318F, 0.55557024F, 0.545325F, 0.53499764F,
                    0.52458966F, 0.51410276F, 0.50353837F, 0.4928982F, 0.48218378F, 0.47139674F, 0.46053872F, 0.44961134F,
                    0.43861625F, 0.42755508F, 0.41642955F, 0.4052413F, 0.39399204F, 0.38268343F, 0.3713172F, 0.35989505F,
                    0.34841868F, 0.33688986F, 0.3253103F, 0.31368175F, 0.30200595F, 0.29028466F, 0.2785197F, 0.26671275F,
                    0.25486565F, 0.24298018F, 0.2310581F, 0.21910124F, 0.20711137F, 0.19509032F, 0.18303989F, 0.17096189F,
                    0.15885815F, 0.14673047F, 0.1345807F, 0.12241068F, 0.110222206F, 0.09801714F, 0.08579731F, 0.07356457F,
                    0.061320737F, 0.049067676F, 0.036807224F, 0.024541229F, 0.012271538F, 0.0F, -0.012271538F, -0.024541229F,
                    -0.036807224F, -0.049067676F, -0.061320737F, -0.07356457F, -0.08579731F, -0.09801714F, -0.110222206F,
                    -0.12241068F, -0.1345807F, -0.14673047F, -0.15885815F, -0.17096189F, -0.18303989F, -0.19509032F,
                    -0.20711137F, -0.21910124F, -0.2310581F, -0.24298018F, -0.25486565F, -0.26671275F, -0.2785197F,
                    -0.29028466F, -0.30200595F, -0.31368175F, -0.3253103F, -0.33688986F, -0.34841868F, -0.35989505F,
                    -0.3713172F, -0.38268343F, -0.39399204F, -0.4052413F, -0.41642955F, -0.42755508F, -0.43861625F,
                    -0.44961134F, -0.46053872F, -0.47139674F, -0.48218378F, -0.4928982F, -0.50353837F, -0.51410276F,
                    -0.52458966F, -0.53499764F, -0.545325F, -0.55557024F, -0.5657318F, -0.57580817F, -0.58579785F, -0.5956993F,
                    -0.60551107F, -0.6152316F, -0.6248595F, -0.6343933F, -0.64383155F, -0.65317285F, -0.6624158F, -0.671559F,
                    -0.680601F, -0.68954057F, -0.69837624F, -0.70710677F, -0.71573085F, -0.7242471F, -0.7326543F, -0.7409511F,
                    -0.7491364F, -0.7572088F, -0.76516724F, -0.77301043F, -0.7807372F, -0.7883464F, -0.7958369F, -0.8032075F,
                    -0.81045717F, -0.8175848F, -0.8245893F, -0.8314696F, -0.8382247F, -0.8448536F, -0.8513552F, -0.8577286F,
                    -0.86397284F, -0.87008697F, -0.8760701F, -0.8819213F, -0.88763964F, -0.8932243F, -0.8986745F, -0.9039893F,
                    -0.909168F, -0.9142098F, -0.9191139F, -0.9238795F, -0.9285061F, -0.9329928F, -0.937339F, -0.94154406F,
                    -0.9456073F, -0.94952816F, -0.953306F, -0.95694035F, -0.9604305F, -0.96377605F, -0.96697646F, -0.97003126F,
                    -0.97293997F, -0.9757021F, -0.9783174F, -0.98078525F, -0.9831055F, -0.98527765F, -0.9873014F, -0.9891765F,
                    -0.99090266F, -0.99247956F, -0.993907F, -0.9951847F, -0.9963126F, -0.99729043F, -0.9981181F, -0.99879545F,
                    -0.99932235F, -0.9996988F, -0.9999247F, -1.0F
            };
    /**
     * Paired entry for entry with cosTable as the imaginary part of each twiddle.
     */
    static float[] negSinTable = new float[]
            {0.0F, -0.012271538F, -0.024541229F, -0.036807224F, -0.049067676F, -0.061320737F, -0.07356457F,
                    -0.08579731F, -0.09801714F, -0.110222206F, -0.12241068F, -0.1345807F, -0.14673047F, -0.15885815F,
                    -0.17096189F, -0.18303989F, -0.19509032F, -0.20711137F, -0.21910124F, -0.2310581F, -0.24298018F,
                    -0.25486565F, -0.26671275F, -0.2785197F, -0.29028466F, -0.30200595F, -0.31368175F, -0.3253103F,
                    -0.33688986F, -0.34841868F, -0.35989505F, -0.3713172F, -0.38268343F, -0.39399204F, -0.4052413F,
                    -0.41642955F, -0.42755508F, -0.43861625F, -0.44961134F, -0.46053872F, -0.47139674F, -0.48218378F,
                    -0.4928982F, -0.50353837F, -0.51410276F, -0.52458966F, -0.53499764F, -0.545325F, -0.55557024F, -0.5657318F,
                    -0.57580817F, -0.58579785F, -0.5956993F, -0.60551107F, -0.6152316F, -0.6248595F, -0.6343933F, -0.64383155F,
                    -0.65317285F, -0.6624158F, -0.671559F, -0.680601F, -0.68954057F, -0.69837624F, -0.70710677F, -0.71573085F,
                    -0.7242471F, -0.7326543F, -0.7409511F, -0.7491364F, -0.7572088F, -0.76516724F, -0.77301043F, -0.7807372F,
                    -0.7883464F, -0.7958369F, -0.8032075F, -0.81045717F, -0.8175848F, -0.8245893F, -0.8314696F, -0.8382247F,
                    -0.8448536F, -0.8513552F, -0.8577286F, -0.86397284F, -0.87008697F, -0.8760701F, -0.8819213F, -0.88763964F,
                    -0.8932243F, -0.8986745F, -0.9039893F, -0.909168F, -0.9142098F, -0.9191139F, -0.9238795F, -0.9285061F,
                    -0.9329928F, -0.937339F, -0.94154406F, -0.9456073F, -0.94952816F, -0.953306F, -0.95694035F, -0.9604305F,
                    -0.96377605F, -0.96697646F, -0.97003126F, -0.97293997F, -0.9757021F, -0.9783174F, -0.98078525F, -0.9831055F,
                    -0.98527765F, -0.9873014F, -0.9891765F, -0.99090266F, -0.99247956F, -0.993907F, -0.9951847F, -0.9963126F,
                    -0.99729043F, -0.9981181F, -0.99879545F, -0.99932235F, -0.9996988F, -0.9999247F, -1.0F, -0.9999247F,
                    -0.9996988F, -0.99932235F, -0.99879545F, -0.9981181F, -0.99729043F, -0.9963126F, -0.9951847F, -0.993907F,
                    -0.99247956F, -0.99090266F, -0.9891765F, -0.9873014F, -0.98527765F, -0.9831055F, -0.98078525F, -0.9783174F,
                    -0.9757021F, -0.97293997F, -0.97003126F, -0.96697646F, -0.96377605F, -0.9604305F, -0.95694035F, -0.953306F,
                    -0.94952816F, -0.9456073F, -0.94154406F, -0.937339F, -0.9329928F, -0.9285061F, -0.9238795F, -0.9191139F,
                    -0.9142098F, -0.909168F, -0.9039893F, -0.8986745F, -0.8932243F, -0.88763964F, -0.8819213F, -0.8760701F,
                    -0.87008697F, -0.86397284F, -0.8577286F, -0.8513552F, -0.8448536F, -0.8382247F, -0.8314696F, -0.8245893F,
                    -0.8175848F, -0.81045717F, -0.8032075F, -0.7958369F, -0.7883464F, -0.7807372F, -0.77301043F, -0.76516724F,
                    -0.7572088F, -0.7491364F, -0.7409511F, -0.7326543F, -0.7242471F, -0.71573085F, -0.70710677F, -0.69837624F,
                    -0.68954057F, -0.680601F, -0.671559F, -0.6624158F, -0.65317285F, -0.64383155F, -0.6343933F, -0.6248595F,
                    -0.6152316F, -0.60551107F, -0.5956993F, -0.58579785F, -0.57580817F, -0.5657318F, -0.55557024F, -0.545325F,
                    -0.53499764F, -0.52458966F, -0.51410276F, -0.50353837F, -0.4928982F, -0.48218378F, -0.47139674F,
                    -0.46053872F, -0.44961134F, -0.43861625F, -0.42755508F, -0.41642955F, -0.4052413F, -0.39399204F,
                    -0.38268343F, -0.3713172F, -0.35989505F, -0.34841868F, -0.33688986F, -0.3253103F, -0.31368175F,
                    -0.30200595F, -0.29028466F, -0.2785197F, -0.26671275F, -0.25486565F, -0.24298018F, -0.2310581F,
                    -0.21910124F, -0.20711137F, -0.19509032F, -0.18303989F, -0.17096189F, -0.15885815F, -0.14673047F,
                    -0.1345807F, -0.12241068F, -0.110222206F, -0.09801714F, -0.08579731F, -0.07356457F, -0.061320737F,
                    -0.049067676F, -0.036807224F, -0.024541229F, -0.012271538F, -0.0F
            };

}
