package duia.com.shejijun.application;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Receives the result of clearing the device's JPush tags at start-up.
 */
public class PushTagsCallback implements TagAliasCallback {
    private final Context context;

    public PushTagsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        // 0 is success; anything else is only logged, and the next start tries again.
        if (responseCode != 0) {
            Log.w("PushTagsCallback", context.getPackageName() + ": setting tags failed, code " + responseCode);
        }
    }
}
