/*
 * Converts dp to px with rounding and clamps a pull fraction to a range.
 */
package com.seldarel.xtlib_materialrefreshlayout.util;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 70dp at density 2.75 is 192.5,
        // which becomes 193.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 把拉动比例限制在 0 到 max 之间
     */
    public static float computeProgress(float max, float fraction) {
        // With max 1, a fraction of 1.4 gives 1 and −0.2 gives 0.
        return Math.max(0f, Math.min(max, fraction));
    }
}
