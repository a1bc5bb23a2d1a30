package com.evdanix.duiba.duiabang_core;

import android.content.Intent;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

/** Which of the core module's pages this app holds. */
public class CoreAccess {
    /** Whether an activity of this app answers the daily check-in action. */
    public static boolean isEverydayPriseEnabled() {
        Intent intent = new Intent("duiabang.intent.action.EverydayPriseListActivity");
        intent.setPackage(ApplicationHelper.INSTANCE.getMAppContext().getPackageName());
        return ApplicationHelper.INSTANCE.getMAppContext().getPackageManager().resolveActivity(intent, 0) != null;
    }
}
