package duia.com.shejijun.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started after a message from WeChat has been shown: the app's process is up for it; the service
 * has nothing more to do and stops.
 */
public class ToastService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
