// Stand-in for GrowingIO's analytics agent (closed SDK, woven in by its build plugin): click reports go nowhere.
package com.growingio.android.sdk.agent;

import android.view.View;

public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }
}
