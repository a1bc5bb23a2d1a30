/*
 * init must run before any crash is caught. It keeps the application context and installs this
 * reporter as the default handler, remembering the handler it replaces. On a crash the stack trace
 * text goes into the "crash" extra of an intent for MainActivity, and only then is the earlier
 * handler called.
 */
package com.evdanix.reportcrash;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches an uncaught exception and shows its stack trace on MainActivity, then lets the
 * previous handler end the process.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static CrashReporter instance;
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept because it outlives any activity and is used later to
        // start MainActivity.
        this.context = context.getApplicationContext();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("crash", trace.toString());
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // empties the crashed task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // This is null when no handler was set before init, and then this method returns without
        // passing the crash on.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
