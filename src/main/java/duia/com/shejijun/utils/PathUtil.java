package duia.com.shejijun.utils;

import android.os.Environment;

import duia.com.shejijun.application.SoftApplication;

import java.io.File;

/**
 * Where the app keeps its files: the cached videos of each subject (1 to 8) on the phone's
 * storage and on a removable card, and the subjects' pictures.
 */
public class PathUtil {
    public static String basePath = getBasePath();

    /** The app's folder on the phone's shared storage. */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/shejijun";
    }

    /** The picture shown for a course (932, 933, ...). */
    public static String getImagePath(int courseId) {
        return getBasePath() + "/image/" + courseId + ".png";
    }

    /** The subject's video folder on the phone, made if missing. */
    public static String getInternalPath(int subject) {
        return dir(getBasePath() + "/video/" + subject, true);
    }

    /** The subject's video folder on the removable card; made if missing when create is set. */
    public static String getExternalPath(int subject, boolean create) {
        return dir(SdCardUtil.getSdCardPath(SoftApplication.instance) + "/shejijun/video/" + subject, create);
    }

    /** The subject's video folder in the app's own folder on the removable card. */
    public static String getExternalPrivatePath(int subject, boolean create) {
        return dir(SdCardUtil.getSdCardPath(SoftApplication.instance) + "/Android/data/"
                + SoftApplication.instance.getPackageName() + "/files/video/" + subject, create);
    }

    /** The folder of the pictures the app has downloaded, made if missing. */
    public static String getCachePath() {
        return dir(SoftApplication.instance.getCacheDir().getPath() + "/images", true);
    }

    private static String dir(String path, boolean create) {
        if (create) {
            new File(path).mkdirs();
        }
        return path;
    }
}
