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

    /** The picture scaled down, keeping its shape, so that neither side passes 200 pixels. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        float scale = 200f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
