package duia.com.shejijun.chat;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import cn.xiaoneng.uiapi.XNSDKListener;

/**
 * Keeps the count of unread customer-service messages for the current product ("XNMsgsCount" +
 * skuId) and tells the screens through the "duia.com.shejijun.xiaoneng.unread" broadcast.
 */
public class NtalkerListener implements XNSDKListener {
    public static final String ACTION_UNREAD = "duia.com.shejijun.xiaoneng.unread";
    private final Context context;

    private NtalkerListener(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NtalkerListener create(Context context) {
        return new NtalkerListener(context);
    }

    @Override
    public void onUnReadMsg(String settingid, String username, String msgcontent, int messagecount) {
        int skuId = PreferenceManager.getDefaultSharedPreferences(context).getInt("skuId", 7);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("XNMsgsCount" + skuId, messagecount).apply();
        Intent intent = new Intent(ACTION_UNREAD);
        intent.putExtra("count", messagecount);
        context.sendBroadcast(intent);
    }
}
