/*
 * Avatar callback for xUtils bitmap loading. A loaded bitmap is put into the view and written to
 * the user's picture path, replacing the offline copy. A failed load shows the default drawable
 * and leaves the saved file as it was. The activity is read only for user_Id.
 */
package duia.com.shejijun.activity.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.shejijun.R;
import duia.com.shejijun.utils.BitmapUtil2;
import duia.com.shejijun.utils.PathUtil;

import java.io.File;

/**
 * Shows the avatar loaded from the server and keeps a copy for offline use; the default picture
 * when it can't be had.
 */
class ImageLoadCallback extends BitmapLoadCallBack<ImageView> {
    private final EditInfoActivity activity;

    ImageLoadCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(ImageView image, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        image.setImageBitmap(bitmap);
        // HeadServerHandler writes to this same path after an upload, so both keep one file per
        // user.
        File kept = new File(PathUtil.getUserPicPath(activity.user_Id));
        BitmapUtil2.saveBitmap(bitmap, kept.getParent(), kept.getName());
    }

    @Override
    public void onLoadFailed(ImageView image, String uri, Drawable failedDrawable) {
        // failedDrawable is not used; the fixed default picture is shown instead.
        image.setImageResource(R.drawable.ssx_tx);
    }
}
