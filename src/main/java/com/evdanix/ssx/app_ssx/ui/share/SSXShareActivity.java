/*
 * Presents share targets as clickable views. A click on one of four targets builds an
 * AppRecommendShare for the matching ShareSDK platform name and calls share(). After that, or
 * after any other click including cancel, the activity closes through the overridden finish, which
 * swaps in the bottom exit animation.
 */
package com.evdanix.ssx.app_ssx.ui.share;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.viewmodel.ShareVM;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.share.AppRecommendShare;

public class SSXShareActivity extends BaseActivity implements View.OnClickListener {
    private ShareVM shareVM;

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_share_layout_dailog;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ssx_tv_wx_friend).setOnClickListener(this);
        findViewById(R.id.ssx_tv_wechat).setOnClickListener(this);
        findViewById(R.id.ssx_tv_qq).setOnClickListener(this);
        findViewById(R.id.ssx_tv_qq_space).setOnClickListener(this);
        findViewById(R.id.ssx_tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        shareVM = ViewModelProviders.of(this).get(ShareVM.class);
    }

    @Override
    public void onClick(View v) {
        // Cancel skips sharing but still falls through to finish below, and a click whose id
        // matches none of the branches is handled the same way.
        if (R.id.ssx_tv_share_cancel != v.getId()) {
            if (R.id.ssx_tv_wx_friend == v.getId()) {
                // The view named ssx_tv_wx_friend maps to WechatMoments, while ssx_tv_wechat maps
                // to Wechat. The third argument is passed as null for every target.
                new AppRecommendShare(this, WechatMoments.NAME, null).share();
            } else if (R.id.ssx_tv_wechat == v.getId()) {
                new AppRecommendShare(this, Wechat.NAME, null).share();
            } else if (R.id.ssx_tv_qq == v.getId()) {
                new AppRecommendShare(this, QQ.NAME, null).share();
            } else if (v.getId() == R.id.ssx_tv_qq_space) {
                new AppRecommendShare(this, QZone.NAME, null).share();
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so these animations replace the default exit transition.
        // The click handler closes through here too, so every close in this file gets the same
        // animation.
        overridePendingTransition(R.anim.ssx_bottom_silent, R.anim.ssx_bottom_out);
    }
}
