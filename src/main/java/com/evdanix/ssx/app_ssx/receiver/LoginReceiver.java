/*
 * Runs after a login broadcast. It reads task, commodityid, taskdata and chooseway from the
 * intent's "scheme" bundle into fields. A non-empty commodity id triggers a jump to a book or
 * goods detail page. When UserHelper reports a logged-in user, that user's id, name, picture and
 * VIP flag are passed to LivingLoginHelper, and UserSession.onLoginSuccess is called. Any
 * exception along this path is printed and does not propagate.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.library.utils.SystemUtils;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.utils.LogUtils2;
import com.evdanix.ssx.lib_common.utils.SpUtils;

import duia.duiaapp.login.core.helper.TokenHelper;
import duia.duiaapp.login.core.helper.UserHelper;
import duia.living.sdk.core.helper.common.LivingLoginHelper;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;

/**
 * 登陆的广播
 *
 */

public class LoginReceiver extends BroadcastReceiver {
    /**
     * These fields are written only when the intent carries a "scheme" bundle. Otherwise they keep
     * their previous value, which is null on a new instance.
     */
    private String task;
    private String commodityId;
    private String taskData;
    private String chooseWay;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.info(intent.getAction() + " LoginReceiver");
        try {
            if (intent.getBundleExtra("scheme") != null) {
                task = intent.getBundleExtra("scheme").getString("task");
                commodityId = intent.getBundleExtra("scheme").getString("commodityid");
                taskData = intent.getBundleExtra("scheme").getString("taskdata");
                chooseWay = intent.getBundleExtra("scheme").getString("chooseway");
            }
            if (!TextUtils.isEmpty(commodityId)) {
                // The stored "commodityid" preference is set to an empty string before the jump.
                SpUtils.putString(context, "commodityid", "");
                // The PayCreater isBookPay flag chooses the page. The book detail page takes the
                // user id, password, token and device id; the goods detail page takes only the
                // commodity id and a source.
                if (PayCreater.getInstance().isBookPay) {
                    String deviceId = "";

                    try {
                        // If reading the device id fails, the error is ignored and "" is passed
                        // instead.
                        deviceId = SystemUtils.getDeviceId(context);

                    } catch (Exception e) {
                    }
                    WapJumpUtils.jumpToBookDetail(context, UserSession.getUserId(), UserSession.getPassword(), TokenHelper.getToken(), deviceId, commodityId);

                } else {
                    WapJumpUtils.jumpToGoodsDetail(context, commodityId, "goods_list");

                }

            }
            // The login report runs whether or not a commodity jump happened above.
            if (UserHelper.getInstance().isLogin()) {
                LivingLoginHelper.livingToLoginSuccess(intent,
                        UserSession.isVipUser(context),
                        UserHelper.getInstance().getUserInfo().getId(),
                        UserHelper.getInstance().getUserInfo().getUsername(),
                        UserHelper.getInstance().getUserInfo().getPicUrl());
                UserSession.onLoginSuccess(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
