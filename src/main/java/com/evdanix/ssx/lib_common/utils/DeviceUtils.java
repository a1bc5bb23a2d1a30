/*
 * Converts dp to pixels with the system display density. For example, 10 dp at density 2.75 is
 * 27.5 px, which dpToPxInt rounds to 28.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.res.Resources;

public class DeviceUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPxInt(float dp) {
        return Math.round(dpToPx(dp));
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }
}
