package duia.com.shejijun.activity.main;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The home screen's pictures in memory, sized by their bytes.
 */
class MemoryBitmapCache extends LruCache<String, Bitmap> {

    MemoryBitmapCache(HomeActivity activity, int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
