/*
 * Maps a listening-point name stored with a recording to a mipmap resource id by exact,
 * case-sensitive string match. Any name not listed falls back to the placeholder picture.
 * FileUtils uses the id to export a recording's point picture.
 */
package com.ixvitor.app.util;

import com.ixvitor.app.R;

/**
 * The picture of a listening point, from the point name a recording stores.
 */
public class ImagePointUtils {

    public static int getRealImageId(String pointName) {
        // String.valueOf turns a null name into the text "null", so the switch never throws on
        // null and the default branch answers.
        switch (String.valueOf(pointName)) {
            case "A":
                return R.mipmap.a;
            case "P":
                return R.mipmap.a2;
            case "T":
                return R.mipmap.a3;
            case "M":
                return R.mipmap.a4;
            case "L1":
                return R.mipmap.l1;
            case "L2":
                return R.mipmap.l2;
            case "L3":
                return R.mipmap.l3;
            case "L4":
                return R.mipmap.l4;
            case "R1":
                return R.mipmap.r1;
            case "R2":
                return R.mipmap.r2;
            case "R3":
                return R.mipmap.r3;
            case "R4":
                return R.mipmap.r4;
            case "BP":
                return R.mipmap.bp1;
            case "LVA":
                return R.mipmap.va;
            case "LVP":
                return R.mipmap.vp;
            case "LVM":
                return R.mipmap.vm;
            case "RVA":
                return R.mipmap.rva;
            case "RVT":
                return R.mipmap.rvt;
            case "RECORD_SCREEN":
                return R.mipmap.result_record_screen;
            // The default also covers an empty name and lower-case spellings such as "a" or "l1".
            default:
                return R.mipmap.stemplaceholder;
        }
    }
}
