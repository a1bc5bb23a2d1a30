package com.evdanix.common;

import android.content.Context;

/**
 * Sets up the company's shared parts once per process: they get the application's context.
 */
public class AppInitializer {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
