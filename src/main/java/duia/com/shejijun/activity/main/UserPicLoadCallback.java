/*
 * Bitmap-loading callback for the menu's user picture. A loaded bitmap is shown and added to the
 * home screen's memory cache under the address it came from. A failed load shows the ssx_tx
 * drawable instead.
 */
package duia.com.shejijun.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.shejijun.R;

/**
 * Shows the user's picture in the menu and keeps it in memory under its address.
 */
class UserPicLoadCallback extends BitmapLoadCallBack<ImageView> {
    private final HomeActivity activity;

    UserPicLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(ImageView image, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        image.setImageBitmap(bitmap);
        // Keyed by the load address, the same key the loader was given.
        activity.addBitmapToMemoryCache(uri, bitmap);
    }

    @Override
    public void onLoadFailed(ImageView image, String uri, Drawable failedDrawable) {
        image.setImageResource(R.drawable.ssx_tx);
    }
}
