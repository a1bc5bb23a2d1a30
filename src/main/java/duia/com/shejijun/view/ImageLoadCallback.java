/*
 * Handles the wall's bitmap loads: a loaded picture is stretched to fill its view, tagged with its
 * address and animated when the display config has an animation, while a failed load shows the
 * placeholder centred and unscaled.
 */
package duia.com.shejijun.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.shejijun.R;

/**
 * Shows a loaded picture on the wall and marks it loaded; a failed one keeps the placeholder.
 */
public class ImageLoadCallback extends BitmapLoadCallBack<ImageView> {
    public ImageLoadCallback(InspirationScrollView view) {
    }

    @Override
    public void onLoadCompleted(ImageView image, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        // The tag is set only on success, so it records which address a view actually shows.
        image.setTag(R.string.imgtype, uri);
        if (config.getAnimation() != null) {
            image.startAnimation(config.getAnimation());
        }
    }

    @Override
    public void onLoadFailed(ImageView image, String uri, Drawable failed) {
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(R.drawable.zhaolinggan_zhanwei);
    }
}
