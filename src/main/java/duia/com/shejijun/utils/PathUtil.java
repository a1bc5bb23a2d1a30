package duia.com.shejijun.utils;

import android.os.Environment;

/**
 * Where the app keeps its files on the storage card, under "shejijun".
 */
public class PathUtil {

    /**
     * The local copy of an inspiration picture: type 1 for pictures downloaded to save or share,
     * type 2 for liked ones.
     */
    public static String getFilePath(int type, String url) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/shejijun/inspiration/" + type + "/"
                + Integer.toHexString(url.hashCode()) + ".png";
    }
}
