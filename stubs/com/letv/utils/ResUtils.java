// Stand-in for the Letv SDK's utilities (closed, not served by a reachable registry): finds the app's resources by name.
package com.letv.utils;

import android.content.Context;

public class ResUtils {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
