package duia.com.shejijun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtils {
    private static ConnectivityManager manager;

    private static ConnectivityManager manager(Context context) {
        if (manager == null) {
            manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return manager;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Drops the cached connectivity service, so the next check asks the system anew. */
    public static void reset() {
        manager = null;
    }
}
