/*
 * Starts the main program's live room for a class, passing the class id as "LivingVideo_Id".
 */
package com.evdanix.ssx.app_ssx.helper;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;

import duia.com.shejijun.activity.main.LivingActivity;

/** Opens a live class in the main program's live room. */
public class LiveJumpHelper {

    public static void openLive(Context context, PubicClassBean bean) {
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
        // application context.
        context.startActivity(new Intent(context, LivingActivity.class)
                .putExtra("LivingVideo_Id", bean.getId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
