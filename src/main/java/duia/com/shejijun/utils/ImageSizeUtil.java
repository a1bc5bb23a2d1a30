package duia.com.shejijun.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import duia.com.shejijun.bean.PicCategoriesList;

/**
 * Sizes the pictures of the picture wall and loads them.
 */
public class ImageSizeUtil {
    private static ImageSizeUtil instance;
    private final BitmapUtils bitmapUtils;

    private ImageSizeUtil(Context context) {
        bitmapUtils = new BitmapUtils(context.getApplicationContext());
    }

    public static synchronized ImageSizeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageSizeUtil(context);
        }
        return instance;
    }

    /** The height a picture has at the given width, keeping its proportions. */
    public int getImageHeight(int width, PicCategoriesList picture) {
        if (picture.getPictureWidth() <= 0) {
            return width;
        }
        return (int) ((long) width * picture.getPictureHeight() / picture.getPictureWidth());
    }

    public void display(ImageView view, String url, BitmapDisplayConfig config, BitmapLoadCallBack<ImageView> callback) {
        bitmapUtils.display(view, url, config, callback);
    }
}
