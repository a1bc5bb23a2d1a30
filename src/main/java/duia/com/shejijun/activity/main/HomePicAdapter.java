/*
 * Supplies the home banner gallery with one ImageView per picture entry, loading each entry's
 * picture URL through the shared image loader. The list is stored, not copied, so entries added to
 * it show once the adapter is told of the change.
 */
package duia.com.shejijun.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.VideoPicList;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.utils.BitmapUtil2;
import duia.com.shejijun.utils.DensityUtil;

import java.util.List;

/**
 * The banner's pictures, each 80% of the screen wide, in 16:9.
 */
class HomePicAdapter extends BaseAdapter {
    private final HomeActivity activity;
    private final List<VideoPicList> pics;

    HomePicAdapter(HomeActivity activity, List<VideoPicList> pics) {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public VideoPicList getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        // A new view starts with the banner2 placeholder until the loader sets the picture, while
        // a reused view keeps its last picture until then.
        if (image == null) {
            image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.drawable.banner2);
        }
        int width = (int) (DensityUtil.getScreenWidth(activity) * 0.8f);
        // 0.5625 is 9/16: on a 1080-pixel-wide screen the width is 864 and the height 486.
        image.setLayoutParams(new Gallery.LayoutParams(width, (int) (width * 0.5625f)));
        BitmapUtil2.getImageLoader(activity).display(image, ApiConfig.getInstance().getImageUrl(getItem(position).getPicUrl()),
                (com.lidroid.xutils.bitmap.BitmapDisplayConfig) null);
        return image;
    }
}
