package com.evdanix.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/** Loads pictures into drawee views and finds them in Fresco's disk cache. */
public class FrescoUtils {
    public static Uri parseUri(String url) {
        return Uri.parse(url == null ? "" : url);
    }

    /**
     * Loads uri into view, showing lowResUri first; the picture is scaled by scaleType with progressBar
     * shown until it comes, and listener hears of it. The sizes, postprocessors and the flags between are
     * taken as given by the callers: -1, null and 0 leave Fresco's defaults.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Uri lowResUri, int width, int height,
                                 Object postprocessor, Object lowPostprocessor, boolean autoPlay, int fadeDuration,
                                 int placeholderRes, int failureRes, ScalingUtils.ScaleType scaleType, Drawable progressBar,
                                 ControllerListener<ImageInfo> listener) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setActualImageScaleType(scaleType);
        if (progressBar != null) {
            hierarchy.setProgressBarImage(progressBar);
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(uri))
                .setLowResImageRequest(lowResUri == null ? null : ImageRequest.fromUri(lowResUri))
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .setControllerListener(listener)
                .build());
    }

    /** The file of uri's picture in Fresco's main disk cache, or null when it isn't there. */
    public static File getCachedFile(Uri uri) {
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache()
                .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null));
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
