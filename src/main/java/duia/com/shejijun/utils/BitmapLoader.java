package duia.com.shejijun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import duia.com.shejijun.bean.PicCategoriesList;

/**
 * Sizes the inspiration pictures and loads them, for the picture wall and the details pages; one
 * loader, so what one screen loaded the other finds held.
 */
public class BitmapLoader {
    private static BitmapLoader instance;
    private final BitmapUtils bitmapUtils;

    private BitmapLoader(Context context) {
        bitmapUtils = new BitmapUtils(context.getApplicationContext());
    }

    public static synchronized BitmapLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapLoader(context);
        }
        return instance;
    }

    /** The height a picture has at the given width, keeping its proportions. */
    public static int getImageHeight(int width, PicCategoriesList picture) {
        if (picture.getPictureWidth() <= 0) {
            return width;
        }
        return (int) ((long) width * picture.getPictureHeight() / picture.getPictureWidth());
    }

    public BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }

    /** The picture as already loaded at screen size, or null when it is not held. */
    public Bitmap getBitmap(String url) {
        return bitmapUtils.getBitmapFromMemCache(url, null);
    }

    public void display(ImageView view, String url, BitmapDisplayConfig config, BitmapLoadCallBack<ImageView> callback) {
        bitmapUtils.display(view, url, config, callback);
    }
}
