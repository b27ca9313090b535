/*
 * Decodes 4-bit adaptive-step audio codes into 16-bit sample values. The step index and last
 * sample are static and carry from one start call to the next, so reset must run before a new
 * stream. Each call overwrites the static output buffer it returns.
 */
package com.ixvitor.app.util;

public class DecompressionUtils {
    static short step_table[] = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17,
            19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118,
            130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
            337, 371, 408, 449, 494, 544, 598, 658, 724, 796,
            876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358,
            5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
            15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
    };
    static int code;
    static int[] index_adjust = {-1, -1, -1, -1, 2, 4, 6, 8};
    static int index = 0;
    static int cur_sample = 0;
    static int[] codeout = new int[160];
    static int sb = 0;
    static int delta = 0;
    static int[] outputsample = new int[160];

    public static void reset() {
        index = 0;
        cur_sample = 0;
    }

    /**
     * Each byte yields two codes, high nibble first. codeout holds 160 codes, so 80 bytes fill it
     * and more than 80 throws ArrayIndexOutOfBoundsException. All 160 codes are decoded on every
     * call.
     */
    public static int[] start(byte[] audioBytes) {
        //分解字节为16进制code
        for (int i = 0; i < audioBytes.length; i++) {
            codeout[i * 2] = (audioBytes[i] & 0xF0) >> 4;
            codeout[(i * 2) + 1] = audioBytes[i] & 0xF;
        }
        for (int i = 0; i < codeout.length; i++) {
            code = codeout[i];
            // Bit 3 is the sign and the low three bits the magnitude; that magnitude also indexes
            // index_adjust.
            sb = (code & 8) != 0 ? 1 : 0;
            code = code & 7;


            // At index 0 the step is 7. Code 3 gives round(5.25 + 0.875) = 6, then index -1,
            // clamped to 0. Code 5 gives round(8.75 + 0.875) = 10, then index 4.
            delta = Math.round(code * step_table[index] / 4.0F + step_table[index] / 8.0F);


            if (sb == 1) {
                delta = -delta;
            }
            cur_sample += delta;
            // Clamps to the signed 16-bit range.
            if (cur_sample > 32767) {
                cur_sample = 32767;
            } else if (cur_sample < -32768) {
                cur_sample = -32768;
            }
            outputsample[i] = cur_sample;
            index += index_adjust[code];

            // Keeps index within the 89 entries of step_table.
            if (index < 0) index = 0;
            if (index > 88) index = 88;
        }
        return outputsample;
    }

}
