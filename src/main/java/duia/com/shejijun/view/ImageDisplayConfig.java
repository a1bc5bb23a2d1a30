package duia.com.shejijun.view;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import duia.com.shejijun.R;

/**
 * The wall's pictures show the placeholder while loading and when loading fails.
 */
public class ImageDisplayConfig extends BitmapDisplayConfig {

    public ImageDisplayConfig(InspirationScrollView view) {
        setLoadingDrawable(view.getResources().getDrawable(R.drawable.zhaolinggan_zhanwei));
        setLoadFailedDrawable(view.getResources().getDrawable(R.drawable.zhaolinggan_zhanwei));
    }
}
