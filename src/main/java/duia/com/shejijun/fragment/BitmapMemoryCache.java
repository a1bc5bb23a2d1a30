package duia.com.shejijun.fragment;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/** The topics' pictures in memory, up to maxSize bytes. */
class BitmapMemoryCache extends LruCache<String, Bitmap> {

	BitmapMemoryCache(HomeNewFragment fragment, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
