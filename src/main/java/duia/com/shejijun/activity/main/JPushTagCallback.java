/*
 * Receives the push service's reply to setting the device's tags and writes the tags and the
 * result code to the info log; nothing is retried or stored.
 */
package duia.com.shejijun.activity.main;

import com.lidroid.xutils.util.LogUtils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Logs the result of setting the device's push tags.
 */
class JPushTagCallback implements TagAliasCallback {
    private final HomeActivity activity;

    JPushTagCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        LogUtils.i("jpush tags " + tags + ": " + code);
    }
}
