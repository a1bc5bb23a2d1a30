package duia.com.shejijun.activity.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the downloader alive in the background and hands out its one DownloadManager.
 */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        // A new application (as in a new process) gets a manager of its own.
        if (downloadManager == null || downloadManager.context != context.getApplicationContext()) {
            downloadManager = new DownloadManager(context.getApplicationContext());
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
