package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;

import com.helper.PreferenceHelper;

/** Where downloads go: the same "is_choose_SDCard" preference as the main program's settings. */
public class StorageConfig {

    public static void setChooseSdCard(Context context, boolean sdCard) {
        PreferenceHelper.put(context, "is_choose_SDCard", sdCard);
    }

    /** Marks that the user is choosing, so a download started meanwhile waits for the choice. */
    public static void setChoosingPath(Context context, boolean choosing) {
        PreferenceHelper.put(context, "is_choosing_path", choosing);
    }
}
