/*
 * Shows a list of image URLs full screen in a swipeable pager that opens at a chosen index, with a
 * row of dots that follows the current page. open packs the list and index into an Intent, and
 * onCreate reads them back through initdata before initview builds the dots and the adapter, so
 * imgUriArray and tips are filled before any page or dot update runs. Each page loads its image
 * through Fresco and falls back to the completed original URL on failure. Once an image loads, the
 * zoomable view is sized to it and a long press offers to save it. A single tap or the back key
 * closes the screen after a fade, and a tap on the main layout closes it at once.
 */
package com.evdanix.duiba.duiabang_core.ShowBigImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evdanix.duiba.base_core.api.fresco.FrescoApi;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.duiabang_core.R;
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity;
import com.evdanix.duiba.duiabang_core.utils.FileUtils;
import com.evdanix.duiba.duiabang_core.view.MessageDialog;
import com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview.MultiTouchViewPager;
import com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview.PhotoDraweeView;
import com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview.PhotoViewCallbacks;
import duia.com.shejijun.utils.DensityUtil;
import com.evdanix.library.utils.FrescoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 显示图片多张的Activity
 *
 *
 */
public class ShowImageArrayActivity extends BaseActivity implements PhotoViewCallbacks.OneClickListener {
    /**
     * Intent extra keys written by open and read by initdata, so a change to one key must be made
     * on both sides.
     */
    private static final String INTENT_KEY_IMGAGE_LIST_CLICK_INDEX = "clickIndex";
    private static final String INTENT_KEY_IMGAGE_LIST = "imgList";
    /**
     * 要显示的图片的下标
     */
    private int vagerIndex;
    private MultiTouchViewPager viewPager;
    /**
     * 显示图片的url集合
     */
    private ArrayList<String> imgUriArray;
    private LayoutInflater inflater;
    /**
     * Faded in when the screen is created and faded out by onOneClick when it closes.
     */
    private View backgroundimageview;
    private View layout_view;

    /**
     * 初始化显示图片的Activity
     *
     * @param context
     * @param imgUriArray 要显示的图片的url集合
     */

    public static void open(Context context, ArrayList<String> imgUriArray, int index) {
        Intent intent = new Intent(context, ShowImageArrayActivity.class);
        // startActivity from a context that is not an Activity, such as the application context,
        // needs FLAG_ACTIVITY_NEW_TASK; an Activity starts the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_KEY_IMGAGE_LIST, imgUriArray);
        intent.putExtra(INTENT_KEY_IMGAGE_LIST_CLICK_INDEX, index);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Fresco is set up before anything else so the page adapter can build image controllers.
        FrescoApi.init(this);
        super.onCreate(savedInstanceState);
        viewPager = (MultiTouchViewPager) findViewById(R.id.ioc_viewpager);
        layout_view = findViewById(R.id.layout_main);
        backgroundimageview = findViewById(R.id.backgroundimageview);
        layout_view.setOnClickListener(listenter);
        // initdata must run before initview, because initview sizes the dots and the adapter from
        // imgUriArray and reads vagerIndex.
        initdata();
        initview();

        //显示图片动画
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        aa.setDuration(200);
        aa.setFillAfter(false);
        backgroundimageview.startAnimation(aa);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back runs the same fade-and-close path as a single tap instead of the default immediate
        // finish.
        onOneClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    LinearLayout ll_dots;
    /**
     * One dot per image, indexed like imgUriArray, so tips[i] marks page i.
     */
    private ImageView[] tips;

    private void initdata() {
        Intent it = getIntent();
        imgUriArray = it.getStringArrayListExtra(INTENT_KEY_IMGAGE_LIST);
        vagerIndex = it.getIntExtra(INTENT_KEY_IMGAGE_LIST_CLICK_INDEX, 0);
        inflater = LayoutInflater.from(this);
    }

    RadioGroup group;

    private void initview() {
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);

        // One or zero images hide the dot row, but the dots are still built. An empty list gives
        // zero dots and zero pages.
        if (imgUriArray.size() <= 1) {
            ll_dots.setVisibility(View.GONE);
        }
        tips = new ImageView[imgUriArray.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);

            // Each dot is a 10dp square with a 4dp left margin, converted to pixels for the
            // current screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
            layoutParams.setMargins(DensityUtil.dip2px(this, 4), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.duiabang_radio_bt_light1);
            ll_dots.addView(imageView);
            tips[i] = imageView;

        }
        // The first dot is marked by hand because the page listener is attached only after
        // setCurrentItem, so it does not report this starting page.
        setImageBackground(vagerIndex);

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(vagerIndex);

        //设置viewpager滑动动态更改点
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps exactly one dot selected as the user swipes.
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 300 ms fade to transparent, kept at the end by fillAfter. A separate thread waits 150 ms and
     * then finishes, so the screen closes about halfway through the fade, and
     * overridePendingTransition(0, 0) drops the window transition.
     */
    @Override
    public void onOneClick() {
        //关闭图片动画
        AlphaAnimation aa = new AlphaAnimation(1f, 0f);
        aa.setDuration(300);
        aa.setFillAfter(true);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(150);
                    finish();
                    overridePendingTransition(0, 0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // The fade starts right after the thread, so the 150 ms wait and the animation begin at
        // nearly the same moment.
        backgroundimageview.startAnimation(aa);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.duiabang_activity_show_iocarray;
    }

    @Override
    public void business() {

    }

    @Override
    public void handleView() {

    }

    @Override
    public void click(@NotNull View v) {

    }

    /**
     * One page per URL. Each page inflates a fresh view, which is removed from the pager on
     * destroyItem, and saveState returns null, so no page state is kept.
     */
    class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {


        @Override
        public int getCount() {

            return imgUriArray.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = inflater.inflate(R.layout.duiabang_shwoioc_item, container, false);

            final PhotoDraweeView img1 = (PhotoDraweeView) v.findViewById(R.id.ioc);
            // The raw entry is passed through HttpUrlUtils to get a complete URL, and each
            // callback below repeats the same call for this position.
            final String checkTuUrlIsCompleteAlsoCompletion = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imgUriArray.get(position));

            ProgressBarDrawable hierarchy = new ProgressBarDrawable();
            hierarchy.setColor(getResources().getColor(R.color.bang_color1));

            //先加载缩略图地址，失败后再加载原地址
            String uri_str = checkTuUrlIsCompleteAlsoCompletion.replace("_sl.", ".").replace("_sl2.",".");
            StringBuffer sb = new StringBuffer(uri_str);
            StringBuffer sb1;
            // insert changes sb itself, so sb1 is the same buffer. A URL with no dot falls back to
            // the completed URL unchanged.
            if(uri_str.contains(".")){
                 sb1 = sb.insert(uri_str.lastIndexOf("."), "_sl");
            }else {
                 sb1 = new StringBuffer(checkTuUrlIsCompleteAlsoCompletion);
            }

            // Both derived URIs are handed to FrescoUtils with a colored progress bar and
            // fit-center scaling; the listener reacts to the final result.
            FrescoUtils.loadImage(ShowImageArrayActivity.this, img1, FrescoUtils.parseUri(uri_str), FrescoUtils.parseUri(sb1.toString()), -1, -1, null, null,
                    false, 0, 0, 0, ScalingUtils.ScaleType.FIT_CENTER, hierarchy, new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            // On success the view is sized to the image and saving is enabled.
                            loadSuccsess(imageInfo, img1, HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imgUriArray.get(position)));
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            // On failure a new controller loads the completed URL as it is,
                            // reusing the view's current controller. It has only a success
                            // callback, so a second failure leaves the page as it is.
                            PipelineDraweeControllerBuilder page = Fresco.newDraweeControllerBuilder();
                            page.setUri(FrescoUtils.parseUri(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imgUriArray.get(position))));
                            page.setOldController(img1.getController());
                            page.setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    loadSuccsess(imageInfo, img1, HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imgUriArray.get(position)));
                                }
                            });
                            img1.setController(page.build());
                        }
                    }
            );

            // The inflated root is both added and returned, so isViewFromObject can match it by
            // equality.
            container.addView(v);
            img1.setOnPhotoDraweeViewOneClickListener(ShowImageArrayActivity.this);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * 设置底部指示点的选中状态
     *
     * @param selectId
     */
    private void setImageBackground(int selectId) {
        // Loops over the list size, which equals tips.length. An out-of-range selectId clears
        // every dot.
        for (int i = 0; i < imgUriArray.size(); i++) {
            if (i == selectId) {
                tips[i].setSelected(true);
            } else {
                tips[i].setSelected(false);
            }
        }
    }

    /**
     * Finishes at once, with no fade, when the tapped view is the main layout.
     */
    private View.OnClickListener listenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_main) {
                finish();
            }
        }
    };

    /**
     * 保存图片
     *
     * @param context
     * @param uri
     */
    public void initDialog(final Context context, final Uri uri, final String fileName) {
        // Offers a single save item. The file comes from Fresco's cache for uri, so an image that
        // is not cached is skipped with no message.
        new MessageDialog(context).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addItem("保存", MessageDialog.ButtonStyle.Blue, new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(int which) {
                        File path = FrescoUtils.getCachedFile(uri);
                        if (path != null) {
                            // Saves to the root of external storage as fileName plus ".jpg"; the
                            // toast shows this full path on success.
                            String imagepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName + ".jpg";
                            boolean isSuccess = FileUtils.copyFile(path.getAbsolutePath(), imagepath, true);
                            if (!isSuccess) {
                                Toast.makeText(context, context.getString(R.string.kjb_lib_save_fail), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.kjb_lib_already_save_to) + imagepath, Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                })
                .show();
    }

    /**
     * 网络图片加载成功
     *
     * @param imageInfo
     * @param img
     * @param url
     */
    private void loadSuccsess(ImageInfo imageInfo, PhotoDraweeView img, final String url) {
        // Does nothing unless Fresco delivers image info. The image's pixel size lets the zoomable
        // view scale it correctly.
        Log.e("loadNetImageByWH", "onFinalImageSet");
        if (imageInfo != null) {
            img.update(imageInfo.getWidth(), imageInfo.getHeight());
            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The file name is the current time down to the second (14 digits), so two
                    // saves in the same second get the same name. Returning false does not consume
                    // the long press.
                    initDialog(ShowImageArrayActivity.this, FrescoUtils.parseUri(url), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                    return false;
                }
            });
        }
    }
}
