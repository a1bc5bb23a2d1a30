// Stand-in for Youth's Banner 1.x (com.youth.banner; only 2.x, another API, is on Maven Central): shows the first
// picture through the given loader and reports a tap on it.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ImageView image;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader loader;
    private OnBannerListener listener;
    private int current;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !images.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        current = 0;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * current stays 0, so only the first picture is drawn and a tap always reports 0; the real 1.x
     * Banner pages through all pictures, by itself under autoplay.
     */
    public Banner start() {
        if (!images.isEmpty() && loader != null) {
            loader.displayImage(getContext(), images.get(current), image);
        }
        return this;
    }
}
