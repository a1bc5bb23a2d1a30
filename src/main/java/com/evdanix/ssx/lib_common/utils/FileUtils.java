package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import duia.com.shejijun.utils.SdCardUtil;

/** The storage the downloads may go to, as the main program's settings see it. */
public class FileUtils {

    public static boolean hasExtSDCard(Context context) {
        return SdCardUtil.hasExternalSdCard();
    }

    public static String getSdCardPath(Context context) {
        return SdCardUtil.getSdCardPath(context);
    }

    /** The free space of the storage holding path, e.g. "3.20GB". */
    public static String getAvailableSize(String path) {
        return SdCardUtil.formatFreeSpace(path);
    }
}
