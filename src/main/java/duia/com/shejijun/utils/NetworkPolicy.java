package duia.com.shejijun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.helper.PreferenceHelper;

/**
 * When videos may be downloaded: on Wi-Fi, or on a mobile (2G/3G/4G) network when the user
 * allows it in the settings ("is_start_234cache").
 */
public class NetworkPolicy {

    public static boolean canDownload(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI
                || PreferenceHelper.get(context, "is_start_234cache", false);
    }
}
