/*
 * One shared instance, whose openFeedback starts UmengResActivity from the caller's activity.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.app.Activity;
import android.content.Intent;

import duia.com.shejijun.activity.usercenter.UmengResActivity;

/** Opens the main program's feedback page. */
public class FeedbackHelper {
    private static final FeedbackHelper INSTANCE = new FeedbackHelper();

    public static FeedbackHelper getInstance() {
        return INSTANCE;
    }

    public void openFeedback(Activity activity, boolean fromPush) {
        // Started from the activity itself, so it joins that activity's task without a new-task
        // flag.
        activity.startActivity(new Intent(activity, UmengResActivity.class));
    }
}
