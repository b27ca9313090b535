/*
 * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
 */
package com.pelvelio.www.utillibrary;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
