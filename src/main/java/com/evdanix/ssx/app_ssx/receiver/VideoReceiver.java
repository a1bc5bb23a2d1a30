/*
 * Dispatches video-screen requests using the int extra broadcastMeun, whose default of 0 matches
 * no branch. Each code leads to login, consult, share, a goods page, a web page or consult with an
 * id. Most branches pass "video_index" as the source, and the login and some consult branches use
 * the intent's "position" extra or the fixed "r_video".
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.evdanix.ssx.app_ssx.helper.WebMessageHelper;
import com.evdanix.library.share.ShareContent;
import com.evdanix.library.share.ShareUtils;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.LogUtils2;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import pay.freelogin.WapJumpUtils;

/**
 * 视频的广播
 *
 */

public class VideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.info(intent.getAction() + " VideoReceiver");
        // Codes 1, 10 and 14 open login with "r_video". Code 2 opens consult with "r_video", and
        // codes 4 and 5 open consult with "position". Code 3 shares, 8 opens goods, 7 opens a web
        // page, 11 and 12 consult with xnId, and 13 does nothing.
        int broadcastMeun = intent.getIntExtra("broadcastMeun", 0);
        String position = intent.getStringExtra("position");
        if (broadcastMeun == 1) {//视频首页右上角点击的操作
            UserSession.openLogin(context, AppUtils.getSkuId(context), "video_index", "r_video");
        } else if (broadcastMeun == 5) {
            // Code 5 does nothing when the app type is 23.
            if (AppConfig.getInstance().getAppType() != 23) {
                UserSession.openXiaoNeng(context, "video_index", position);
            }
        } else if (broadcastMeun == 2) {
            UserSession.openXiaoNeng(context, "video_index", "r_video");
        } else if (broadcastMeun == 3) {//分享
            // Sharing needs a network connection. Without one, a toast is shown and the broadcast
            // is dropped.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, context.getString(R.string.ssx_no_net), 0);
                return;
            }
            String shareContent = intent.getStringExtra("shareContent");
            String shareTitle = intent.getStringExtra("shareTitle");
            String shareUrl = intent.getStringExtra("otherUrl");
            String shareIcon = intent.getStringExtra("shareIcon");
            ShareContent shareHelper = new ShareContent(shareContent, shareTitle, shareUrl, shareIcon);
            // The share sheet is limited to these four platforms. Content, title, URL and icon
            // come from the intent extras.
            shareHelper.setPlatforms(SinaWeibo.NAME, WechatFavorite.NAME, QZone.NAME, QQ.NAME);
            shareHelper.setShareListener(new ShareUtils.ShareCallback() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                }

                @Override
                public void onCancel() {

                }
            });
            shareHelper.setCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                }
            });
            ShareUtils.showShare(context, shareHelper);
        } else if (broadcastMeun == 4) {//评价报班
            // Code 4 logs a Umeng event before opening consult, which code 5 does not do.
            MobclickAgent.onEvent(context, "咨询", "视频报班");
            UserSession.openXiaoNeng(context, "video_index", position);
        } else if (broadcastMeun == 8) {//跳转到商品详情或商品列表
            String adbannerUrl = intent.getStringExtra("adbannerUrl");
            if (!TextUtils.isEmpty(adbannerUrl)) {
                // adclassify defaults to 3, which opens goods detail with adbannerUrl. A value of
                // 4 opens the sku's goods list. Any other value does nothing.
                int adclassify = intent.getIntExtra("adclassify", 3);
                if (adclassify == 3) {
                    // The trim check rejects a URL made only of spaces, which the outer isEmpty
                    // check lets through.
                    if (TextUtils.isEmpty(adbannerUrl) || TextUtils.isEmpty(adbannerUrl.trim())) {
                        return;
                    }
                    // The JPushReceiver simple name is passed as the tag, just as the push handler
                    // does. The last flag is false here and true in the goods list call.
                    WapJumpUtils.jumpToGoodsDetail(context, adbannerUrl,"video_index", AppConfig.getInstance().getAppKey(), JPushReceiver.class.getSimpleName(),false);
                } else if (adclassify == 4) {
                    WapJumpUtils.jumpToGoodsList(context, AppUtils.getSkuId(context), "video_index",AppConfig.getInstance().getAppKey(), JPushReceiver.class.getSimpleName(),true);

                }
            }
        } else if (broadcastMeun == 7) {//跳转到一般的链接网页
            String adbannerUrl = intent.getStringExtra("adbannerUrl");
            if (!TextUtils.isEmpty(adbannerUrl)) {
                // A web banner opens with an empty title, id 1 and no image, and the URL goes in
                // the content argument.
                WebMessageHelper.open(context, "", 1, AppUtils.getSkuId(context), null, adbannerUrl);

            }
        } else if (broadcastMeun == 12 || broadcastMeun == 11) {
            // Codes 11 and 12 pass the xnId extra, which is null when the sender does not supply
            // it.
            UserSession.openXiaoNengWithId(context, "video_index", position, intent.getStringExtra("xnId"));
        } else if (broadcastMeun == 13) {
            // 不处理
        } else if (broadcastMeun == 10 || broadcastMeun == 14) {
            UserSession.openLogin(context, AppUtils.getSkuId(context), "video_index", "r_video");

        }
    }
}
