package duia.com.shejijun.activity.main;

import android.content.Intent;

import com.helper.PreferenceHelper;

/**
 * Runs behind the start picture: drops the records of downloads whose files are gone, lets the
 * picture stand two seconds, then opens the product choice on the first run, else the home, handing
 * on the live class notice.
 */
class NotifyRunnable implements Runnable {
    static final long SPLASH_MILLIS = 2000;
    private final WelcomeActivity activity;
    private final String classNotify;

    NotifyRunnable(WelcomeActivity activity, String classNotify) {
        this.activity = activity;
        this.classNotify = classNotify;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        activity.cleanUpStaleDownloads();
        try {
            Thread.sleep(Math.max(0, SPLASH_MILLIS - (System.currentTimeMillis() - start)));
        } catch (InterruptedException e) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                boolean firstRun = PreferenceHelper.getBoolean(activity, "firstChooseSku", true);
                Intent intent = new Intent(activity, firstRun ? ChooseSkuActivity.class : HomeActivity.class);
                intent.putExtra("duiaSSX_class_notify", classNotify);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
