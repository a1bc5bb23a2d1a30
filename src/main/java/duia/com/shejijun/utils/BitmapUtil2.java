package duia.com.shejijun.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Pictures kept on the device.
 */
public class BitmapUtil2 {

    /** The picture at path, or null when there is none. */
    public static Bitmap loadBitmap(String path) {
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }
}
