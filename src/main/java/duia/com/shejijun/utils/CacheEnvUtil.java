package duia.com.shejijun.utils;

import android.content.Context;
import android.os.Environment;

import com.helper.PreferenceHelper;

import java.io.File;

/**
 * Prepares the folder that cached videos go to, on the storage the settings choose.
 */
public class CacheEnvUtil {
    private static final String VIDEO_DIR = "shejijun/video";

    /** Whether videos go to the removable card: there is one, and the settings choose it. */
    public static boolean isUseExtSdCard(Context context) {
        return SdCardUtil.hasExternalSdCard() && PreferenceHelper.get(context, "is_choose_SDCard", true);
    }

    /** With a removable card present, the stored choice (the card by default) decides. */
    public static void setup(Context context, boolean hasExtSdCard) {
        boolean useSdCard = hasExtSdCard && PreferenceHelper.get(context, "is_choose_SDCard", true);
        String root = useSdCard ? SdCardUtil.getSdCardPath(context)
                : Environment.getExternalStorageDirectory().getPath();
        new File(root, VIDEO_DIR).mkdirs();
    }
}
