/*
 * Handles a question-bank consult request: records a Umeng event and opens
 * UserSession.openXiaoNeng under "tiku_index".
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.utils.LogUtils2;
import com.umeng.analytics.MobclickAgent;

public class QBankOpenZiXunReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.info("QBankOpenZiXunReceiver==");
        OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT");
        // The position passed below comes from this extra and is null when the sender leaves it
        // out.
        String qbank_xn_source = intent.getStringExtra("QBANK_XN_SOURCE");
        MobclickAgent.onEvent(context, "report_xiaoneng", "练习报告咨询规划师");
        UserSession.openXiaoNeng(context, "tiku_index", qbank_xn_source);
    }

}
