// Stand-in for Tingyun's (NetworkBench) event tracing (closed APM SDK, woven in by its build plugin): no trace is kept or sent.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
