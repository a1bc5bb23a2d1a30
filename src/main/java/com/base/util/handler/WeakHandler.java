package com.base.util.handler;

import android.os.Handler;
import android.os.Looper;

/** Posts to the main thread; what is posted is dropped with removeCallbacksAndMessages. */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
