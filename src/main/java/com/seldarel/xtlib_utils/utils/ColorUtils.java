package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

/**
 * Colour resources as text for Color.parseColor.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /** "#RRGGBB" for an opaque colour, "#AARRGGBB" otherwise. */
    public static String getHexColor(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        if (Color.alpha(color) == 0xFF) {
            return String.format("#%06X", color & 0xFFFFFF);
        }
        return String.format("#%08X", color);
    }
}
