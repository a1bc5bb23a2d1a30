/*
 * Handles three special-area actions matched exactly. intent_qbank opens a report or answer screen
 * for a paper, chosen by the state stored in the serialized AsBean extra. intent_video fills a
 * UserVideoInfo from the session and sku settings and opens it through VideoHelper.
 * intent_share_picture shows a ShareSDK one-key share of an image path. Any other action is
 * ignored.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.evdanix.qbankbase.utils.QbankUtils;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.specialarea.helper.SpecialAreaHelper;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.LogUtils2;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoHelper;

public class SAReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils2.debug("SAReceiver - " + action);
        if ("com.evdanix.specialarea.intent_qbank".equals(action)) {
            //qbank
            SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean as = (SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean) intent.getSerializableExtra("special_area_extra_qbank");
            // The paper state is compared as a string. State "100" opens the report screen; any
            // other state opens the answer screen. The extra must be present for getPagerState to
            // be called.
            if (as.getPagerState().equals(String.valueOf(100))) {
                Intent qbankIntent = new Intent(context, QbankAnswerReportActivity.class);
                // NEW_TASK is needed because the receiver's context is not an Activity.
                qbankIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                qbankIntent.putExtra("QBANK_USERPAPERNUMBER", "" + as.getPaperDoId());
                // Both screens receive paper source 13, and the report screen also gets the paper
                // type that QbankUtils maps from 13.
                qbankIntent.putExtra("QBANK_PAPERTYPE", QbankUtils.getPaperType(13));
                qbankIntent.putExtra("QBANK_MOKAOUNIQUE", "");
                qbankIntent.putExtra("QBANK_PAPER_SOURCE", 13);
                context.startActivity(qbankIntent);
            } else {
                Intent qbankIntent = new Intent(context, QbankAnswerActivity.class);
                qbankIntent.putExtra("QBANK_PAPER_SOURCE", 13);
                qbankIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The primary key depends on the state. "2" and "4" use getPaperDoId, while "0"
                // and any other state use getPaperNumber. For example, state "0" sends the paper
                // number.
                if (as.getPagerState().equals(String.valueOf(2))) {
                    qbankIntent.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperDoId());//已考通过的id
                } else if (as.getPagerState().equals(String.valueOf(0))) {
                    qbankIntent.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperNumber());//未考试的id
                } else if (as.getPagerState().equals(String.valueOf(4))) {
                    qbankIntent.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperDoId());//已考试的id
                } else {
                    qbankIntent.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperNumber());
                }
                context.startActivity(qbankIntent);
            }
        } else if ("com.evdanix.specialarea.intent_video".equals(action)) {
            //视频
            SpecialVideoAndQuestionBean.AppCourseDtosBean bean = (SpecialVideoAndQuestionBean.AppCourseDtosBean) intent.getSerializableExtra("special_area_extra_video");
            UserVideoInfo info = new UserVideoInfo();
            info.setUserId(UserSession.getUserId());
            info.setPassword(UserSession.getPassword());
            // App type 8 uses a separate video sku. Any other type uses the same sku that is also
            // set as the outer sku below.
            if (8 == AppConfig.getInstance().getAppType()) {
                info.setSkuId(AppUtils.getVideoSkuId(context));//视频sku id
            } else {
                info.setSkuId(AppUtils.getSkuId(context));
            }
            info.setRskuId(AppUtils.getSkuId(context));//外部sku id
            info.setCourseId(bean.getId());//课程id
            // The custom broadcast action given to the video screens is the app's package name
            // followed by ".video".
            info.setBroadCastAction(context.getPackageName() + ".video");//自定义广播action
            info.setVipUser(UserSession.isVipUser(context));
            info.setLoginOfDownload(true);
            info.setIsAllowDownload(true);
            info.setShowChapterName(true);
            info.setDicCodeId(-1);
            // Baoban is removed for VIP users, or when SpecialAreaHelper reports baoban state 0.
            // For example, a non-VIP user with state 1 keeps it.
            if (info.isVipUser() || SpecialAreaHelper.getBaobanState() == 0) {
                info.setDeleteBaoban(true);
            } else {
                info.setDeleteBaoban(false);
            }
            info.setWebViewType(1);
            info.setDeleteXiaoNeng(false);
            info.setIsToListActivity(1);
            //视频SDK 跳转封装
            VideoHelper.getInstance().openVideo(context, info, 0);
        } else if ("com.evdanix.specialarea.intent_share_picture".equals(action)) {
            //分享图片
            final String sharePicturePath = intent.getStringExtra("special_area_extra_share_picture_path");
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setImagePath(sharePicturePath);//分享的图片地址
            // The callback only changes QQ and QZone. For those two it clears text, title and
            // title URL so that only the image path is shared, while other platforms keep the
            // OnekeyShare settings.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // Platform names are matched without regard to case.
                    if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(sharePicturePath);
                    } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(sharePicturePath);
                    }
                }
            });
            oks.show(context);
        }
    }
}
