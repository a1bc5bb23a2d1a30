// Stand-in for Youth's Banner 1.x (not on Maven Central): how the app draws a picture into the banner.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
