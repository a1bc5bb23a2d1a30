package duia.com.shejijun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads pictures from the network into views, and keeps pictures as files on the device.
 */
public class BitmapUtil2 {
    private static BitmapUtils imageLoader;

    public static synchronized BitmapUtils getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new BitmapUtils(context.getApplicationContext());
        }
        return imageLoader;
    }

    /** The picture at path, or null when there is none. */
    public static Bitmap loadBitmap(String path) {
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /** Writes the picture as a PNG file named name in dir, making dir as needed. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
