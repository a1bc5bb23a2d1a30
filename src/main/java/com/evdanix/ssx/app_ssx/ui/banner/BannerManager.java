/*
 * Connects a Banner view to a list of AdvertisingVo. The constructor installs a Glide image loader
 * and a click listener once. setBanners replaces the ad list and restarts the banner with the ads'
 * pictures. A click looks up the ad by position in that same list, so ads is the state shared by
 * setBanners and the listener, and the pictures and ads must stay in the same order.
 */
package com.evdanix.ssx.app_ssx.ui.banner;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.ssx.app_ssx.helper.WebMessageHelper;
import com.evdanix.ssx.app_ssx.repository.SSXRepository;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.lib_common.rx.ConsumerObserver;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import pay.freelogin.WapJumpUtils;

/**
 * Fills a banner with ads. A tap reports the click, then opens the ad: type 3 a goods page, 4 the
 * goods list, 5 "SSXNewWelfare" the new-register benefits, any other its link in the message page.
 */
public class BannerManager {
    private final Context context;
    private final Banner banner;
    private final int sku;
    private final List<AdvertisingVo> ads = new ArrayList<>();

    public BannerManager(Context context, Banner banner, int sku, @DrawableRes final int placeholder) {
        this.context = context;
        this.banner = banner;
        this.sku = sku;
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner hands back each string from setImages as path. It is turned into a full
                // address and shown with the placeholder until Glide has loaded it.
                Glide.with(context).load(UrlUtils.getFullUrl((String) path))
                        .apply(new RequestOptions().placeholder(placeholder)).into(imageView);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes ads directly, which holds because setBanners built the images
                // from the same list in the same order.
                open(ads.get(position));
            }
        });
    }

    public void setBanners(List<AdvertisingVo> list) {
        // Clearing first makes a second call replace the ads rather than append to them.
        ads.clear();
        ads.addAll(list);
        List<String> images = new ArrayList<>();
        for (AdvertisingVo ad : list) {
            images.add(ad.getImgUrl());
        }
        banner.setImages(images).start();
    }

    private void open(AdvertisingVo ad) {
        // The click report is sent without waiting for it. Its answer is ignored, and a failure
        // only reaches the log, so opening the ad never depends on the report.
        new SSXRepository().reportAdClick(ad.getId()).subscribe(new ConsumerObserver<>(new Consumer<String>() {
            @Override
            public void accept(String s) {
            }
        }));
        if (ad.getType() == 3) {
            WapJumpUtils.jumpToGoodsDetail(context, ad.getTypeContent(), "my_index");
        } else if (ad.getType() == 4) {
            WapJumpUtils.jumpToGoodsList(context, sku, "my_index");
        } else if (ad.getType() == 5 && "SSXNewWelfare".equals(ad.getTypeContent()) && context instanceof FragmentActivity) {
            new NewRegisterBenefitsDialog().show(((FragmentActivity) context).getSupportFragmentManager(), "welfare");
        } else {
            // The ad's long id is narrowed to int for the message page.
            WebMessageHelper.open(context, ad.getTitle(), (int) ad.getId(), sku, UrlUtils.getFullUrl(ad.getImgUrl()), ad.getTypeContent());
        }
    }
}
