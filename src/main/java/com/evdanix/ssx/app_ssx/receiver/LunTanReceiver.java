/*
 * Maps forum broadcasts to consult, goods and login screens by substring match on the action. The
 * checks run in order and the first match wins, and every handled action passes "bbs_index" as the
 * source. Actions that match none of the suffixes are ignored.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.utils.AppUtils;

import pay.freelogin.WapJumpUtils;

public class LunTanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // contains is used instead of equals, so an action such as a package name followed by this
        // suffix still matches.
        if(action.contains(".topicdetail.ad.open.xiaoneng"))
        {
            UserSession.openXiaoNeng(context, "bbs_index", "c_xqygkxn_bbsconsult");//bbs_index (内容详情页点击广告时打开小能)：c_xqygkxn_bbsconsult

        }else if(action.contains(".topicdetail.ad.open.goodsdetail")){
            // If the goodsId extra is missing, -1 is used, which is passed on as the string "-1".
            WapJumpUtils.jumpToBookDetail(context, intent.getIntExtra("goodsId",-1)+"", "bbs_index");

        }else if(action.contains(".topicdetail.ad.open.goodslist")){
            WapJumpUtils.jumpToGoodsList(context, AppUtils.getSkuId(context), "bbs_index");

        }else if(action.contains(".luntan.showlogindialog")){
            String crmPosition=intent.getStringExtra("crmPosition");
            // The two login actions make the same call. crmPosition is null when the extra is
            // absent.
            UserSession.openLogin(context,AppUtils.getSkuId(context),"bbs_index",crmPosition);
        }
        else if(action.contains(".luntan.openloginactivity")){
            String crmPosition=intent.getStringExtra("crmPosition");
            UserSession.openLogin(context,AppUtils.getSkuId(context),"bbs_index",crmPosition);
        }
        else if(action.contains(".topicdetail.collect.information.open.xiaoneng")){
            UserSession.openXiaoNeng(context, "bbs_index", "c_xqylzlxn_bbsconsult");
        }else if(action.contains(".topicreply.open.xiaoneng")){
            UserSession.openXiaoNeng(context, "bbs_index", "c_pljpxn_bbsconsult");
        }else if(action.contains(".forum.home.top.right.corner.open.xiaoneng")){
            UserSession.openXiaoNeng(context, "bbs_index", "c_ltysjzxan_consult");
        }
    }
}
