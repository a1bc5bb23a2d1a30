package duia.com.shejijun.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import duia.com.shejijun.application.SoftApplication;

import java.io.File;

/**
 * The phone's storage and the removable SD card, where there is one.
 */
public class SdCardUtil {

    /** The app's folder on the removable card, or null without one. */
    private static File removableAppDir(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])) {
                return dirs[i];
            }
        }
        return null;
    }

    public static boolean hasExternalSdCard() {
        return removableAppDir(SoftApplication.instance) != null;
    }

    /** The root of the removable card, or "" without one. */
    public static String getSdCardPath(Context context) {
        File dir = removableAppDir(context);
        if (dir == null) {
            return "";
        }
        String path = dir.getPath();
        int android = path.indexOf("/Android/");
        return android > 0 ? path.substring(0, android) : path;
    }

    /** Whether the phone's shared storage, where the videos go, can be written. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getTotalInternalSize() {
        return FileSizeUtil.formatSize(blocks(Environment.getExternalStorageDirectory().getPath(), false));
    }

    public static String getAvailableInternalSize() {
        return FileSizeUtil.formatSize(blocks(Environment.getExternalStorageDirectory().getPath(), true));
    }

    /** "available-total" of the storage holding path, e.g. "3.20GB-14.60GB"; "" for no path. */
    public static String getSdCardSizeInfo(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        return FileSizeUtil.formatSize(blocks(path, true)) + "-" + FileSizeUtil.formatSize(blocks(path, false));
    }

    private static long blocks(String path, boolean available) {
        try {
            StatFs stat = new StatFs(path);
            return (available ? stat.getAvailableBlocksLong() : stat.getBlockCountLong()) * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static String formatFreeSpace(String path) {
        long free;
        try {
            StatFs stat = new StatFs(path);
            free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            free = 0;
        }
        return "可用空间 " + Formatter.formatFileSize(SoftApplication.instance, free);
    }
}
