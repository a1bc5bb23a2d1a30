package com.evdanix.core.utils;

import android.content.Context;

/**
 * Converts between the screen's units.
 */
public class DensityUtils {
    /** The pixels of dp density-independent pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
