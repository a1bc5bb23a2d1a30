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

    /** The subject (1 to 8) a course's videos are cached under; 0 for a course outside them. */
    public static int getSubject(int courseId) {
        switch (courseId) {
            case 932: return 1;
            case 933: return 2;
            case 934: return 3;
            case 964: return 4;
            case 972: return 5;
            case 973: return 7;
            case 907: return 8;
            default: return 0;
        }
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

    /**
     * The local copy of an inspiration picture: type 1 for pictures downloaded to save or share,
     * type 2 for liked ones.
     */
    public static String getFilePath(int type, String url) {
        return getBasePath() + "/inspiration/" + type + "/" + Integer.toHexString(url.hashCode()) + ".png";
    }

    /** The folder of the pictures loaded from the network. */
    public static String getCachePath() {
        return dir(getBasePath() + "/cache", true);
    }

    /** The signed-in user's avatar, kept for offline use. */
    public static String getUserPicPath(int userId) {
        return getBasePath() + "/picImages/photo" + userId + ".png";
    }

    private static String dir(String path, boolean create) {
        if (create) {
            new File(path).mkdirs();
        }
        return path;
    }
}
