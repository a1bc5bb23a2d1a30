// Stand-in for the XiaoNeng consultation statistics call (not in this tree): keeps the WeChat id last left; no report is sent.
package com.evdanix.xntongji;

import android.content.Context;

public class XnTongjiCall {
    public static String lastWxId;

    public static void econsultation(Context context, String appId, String a, String b, String time, String userId,
                                     String userName, String wxId, int type) {
        lastWxId = wxId;
    }
}
