// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: receives on the main thread the bitmap BitmapUtils loaded for a view, or its failure; it shows the result itself.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                         BitmapLoadFrom from);

    /** failedDrawable is the config's load-failed drawable, possibly null. */
    public abstract void onLoadFailed(T container, String uri, Drawable failedDrawable);
}
