package duia.com.shejijun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads pictures from the network into views, keeps pictures as files on the device, and scales
 * them down for small views.
 */
public class BitmapUtil2 {
    private static BitmapUtils imageLoader;

    public static synchronized BitmapUtils getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new BitmapUtils(context.getApplicationContext());
        }
        return imageLoader;
    }

    /** The picture at a plain path or a "file://" address, or null when there is none. */
    public static Bitmap loadBitmap(String path) {
        File file = new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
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
