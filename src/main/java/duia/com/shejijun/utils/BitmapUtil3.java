package duia.com.shejijun.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads pictures kept on the device.
 */
public class BitmapUtil3 {

    /** A "file://" address or a plain path; null when there is no such picture. */
    public static Bitmap loadBitmap(String uri) {
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        return BitmapFactory.decodeFile(path);
    }
}
