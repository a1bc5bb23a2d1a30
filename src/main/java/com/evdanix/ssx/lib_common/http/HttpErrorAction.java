package com.evdanix.ssx.lib_common.http;

import android.app.Activity;
import android.widget.Toast;

/** Tells the user of an error on the activity's screen. */
public class HttpErrorAction {
    private final Activity activity;

    public HttpErrorAction(Activity activity) {
        this.activity = activity;
    }

    public void onError(Throwable throwable) {
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
