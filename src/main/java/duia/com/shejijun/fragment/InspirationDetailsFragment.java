/*
 * Shows one picture item with its title and view, share, like and download counts. newInstance
 * stores the item and a type in the arguments, and onCreateView reads them back, binds the views
 * and builds a display config with a 170 ms fade-in. It then calls opera, which fills the texts
 * and starts loading the image. setImg sizes the ImageView to the screen width and a height
 * derived from the item, then displays the first source that exists: a local file from PathUtil
 * kind 2, then kind 1, then the remote URL. Every display call reports to the same
 * BitmapLoadCallBack.
 */
package duia.com.shejijun.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.utils.BitmapLoader;
import duia.com.shejijun.utils.DensityUtil;
import duia.com.shejijun.utils.PathUtil;

import java.io.File;
import java.text.DecimalFormat;

public class InspirationDetailsFragment extends Fragment implements View.OnClickListener {
    private int type;
    private PicCategoriesList data;
    private View view;
    private Drawable mImgDrawable;
    private BitmapDisplayConfig config1;
    private BitmapDisplayConfig config2;
    private ImageView img;
    private TextView title;
    private TextView look;
    private TextView share;
    private TextView like;
    private TextView down;
    private ScrollView scroll_inspiration_details;

    private LinearLayout.LayoutParams lp;
    private int SrceenWidth;
    /**
     * Created once per fragment and reused by config2 for every image displayed here.
     */
    private AlphaAnimation animation_alpha = new AlphaAnimation(0.0f, 1.0f);
    Bitmap mBitmap;
    BitmapLoadCallBack callBack = new BitmapLoadListener(this);

    boolean isOpen = true;

    private BitmapDrawable mImgBitmapDrawable;
    private DecimalFormat df = new DecimalFormat("0.00");
    private double lv;

    private File file;
    String picUrl;
    BitmapLoader imageLoader;

    public InspirationDetailsFragment() {
        //必须有默认的构造方法或空的构造方法，fragment摧毁时好重新构建
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Use this factory rather than the constructor: onCreateView reads both arguments and would
     * fail on a fragment without them.
     */
    public static InspirationDetailsFragment newInstance(int type, PicCategoriesList data) {
        InspirationDetailsFragment fragment = new InspirationDetailsFragment();
        Bundle bundle = new Bundle();
        // The key "int" holds the serialized picture item, not an integer; onCreateView reads it
        // under the same key.
        bundle.putSerializable("int", data);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragmetn_inspiration_details, container, false);
        data = (PicCategoriesList) getArguments().getSerializable("int");
        type = getArguments().getInt("type");
        imageLoader = BitmapLoader.getInstance(getActivity());
        img = (ImageView) view.findViewById(R.id.img_inspiration_details);
        title = (TextView) view.findViewById(R.id.text_inpirationitemss);
        look = (TextView) view.findViewById(R.id.text_inpirationlookss);
        share = (TextView) view.findViewById(R.id.text_inpirationsharess);
        like = (TextView) view.findViewById(R.id.text_inpirationcollectss);
        down = (TextView) view.findViewById(R.id.text_inpirationdownss);
        scroll_inspiration_details = (ScrollView) view.findViewById(R.id.scroll_inspiration_details);

        SrceenWidth = DensityUtil.getScreenWidth(getActivity());


        config1 = new BitmapDisplayConfig();
        config2 = new BitmapDisplayConfig();


        // With fill-after enabled, the image stays fully opaque once the 170 ms fade from alpha 0
        // to 1 ends.
        animation_alpha.setDuration(170);
        animation_alpha.setRepeatCount(0);
        animation_alpha.setFillEnabled(true);
        animation_alpha.setFillAfter(true);

        config2.setAnimation(animation_alpha);

        config1.setBitmapConfig(Bitmap.Config.RGB_565);
        config1.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(getActivity()));

        // Must run after the views are found above, because opera writes to them directly.
        opera();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The scroll listener is attached even when data is null; the texts and image are only filled
     * when an item was passed in.
     */
    public void opera() {
        setScrollListeners();

        if (data != null) {

            if (data.getTitle() != null) {
                // A null title leaves the layout's default text in place.
                title.setText(data.getTitle());
            }

            // Appending an empty string turns each count into text, so it is shown as a number
            // rather than passed to setText(int) as a resource id.
            look.setText(data.getViewCount() + "");
            share.setText(data.getShareCount() + "");
            like.setText(data.getLikeCount() + "");
            down.setText(data.getDownloadCount() + "");

            // The remote URL is kept in picUrl because setImg falls back to it when neither local
            // file exists.
            if (data.getPictureUrl() != null) {
                picUrl = data.getPictureUrl();
                setImg();
            }
        }
    }


    public void setScrollListeners() {
        scroll_inspiration_details.setOnTouchListener(new ScrollTouchListener(this));
    }


    /**
     * The height comes from BitmapLoader.getImageHeight for the current screen width, and
     * CENTER_CROP fills that box, so the view's size is fixed before the bitmap arrives.
     */
    public void setImg() {
        int width = DensityUtil.getScreenWidth(getActivity());//宽

        int hight = BitmapLoader.getImageHeight(DensityUtil.getScreenWidth(getActivity()),data);//高

        lp = new LinearLayout.LayoutParams(width, hight);
        img.setLayoutParams(lp);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String path = PathUtil.getFilePath(2, data.getPictureUrl());
        File file = new File(path);

        // new File never returns null, so the real test is length() > 0; a missing file reports
        // length 0 and falls through to the next source.
        if (file != null && file.length() > 0) {
            imageLoader.getBitmapUtils().display(img, file.getPath(), config2, callBack);
        } else {

            // Checked only when the kind 2 file is missing or empty.
            String path1 = PathUtil.getFilePath(1, data.getPictureUrl());
            File file1 = new File(path1);

            if (file1 != null && file1.length() > 0) {
                imageLoader.getBitmapUtils().display(img, file1.getPath(), config2, callBack);
            } else {
                // Reached only when neither local copy has any content, so the image is fetched
                // from its URL.
                imageLoader.getBitmapUtils().display(img, picUrl, config2, callBack);
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    /**
     * 设置滑动监听
     */
    ScrollHuadong scrollHuadong;

    /**
     * Stores the listener for later use; it is not invoked anywhere in this fragment.
     */
    public void setSrcoll(ScrollHuadong scrollHuadong) {
        this.scrollHuadong = scrollHuadong;

    }
}
