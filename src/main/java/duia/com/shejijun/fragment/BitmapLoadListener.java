package duia.com.shejijun.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.shejijun.R;

/**
 * Shows the details page's picture once loaded and keeps it; a failed one shows the placeholder.
 */
public class BitmapLoadListener extends BitmapLoadCallBack<ImageView> {
    private final InspirationDetailsFragment fragment;

    public BitmapLoadListener(InspirationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadCompleted(ImageView image, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        fragment.mBitmap = bitmap;
        image.setImageBitmap(bitmap);
        if (config.getAnimation() != null) {
            image.startAnimation(config.getAnimation());
        }
    }

    @Override
    public void onLoadFailed(ImageView image, String uri, Drawable failed) {
        image.setImageResource(R.drawable.zhaolinggan_zhanwei);
    }
}
