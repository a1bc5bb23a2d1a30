/*
 * Starts WXEntryActivity with a "_wxapi_command_type" extra and an optional extInfo extra, and
 * checks its reaction to command 3 and command 4. For 3 it starts the app's launcher activity. For
 * 4 it toasts the extInfo text and starts ToastService.
 */
package com.evdanix.kj.kjb.activity.wxapi;

import static com.evdanix.kj.kjb.ForumTesting.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * extInfo is put only when it is non-null, so the command 3 case arrives with no extInfo extra
     * at all.
     */
    private static Activity fromWechat(int command, String extInfo) {
        Intent intent = new Intent(app(), WXEntryActivity.class).putExtra("_wxapi_command_type", command);
        if (extInfo != null) {
            intent.putExtra("_wxappextendobject_extInfo", extInfo);
        }
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aRequestFromWechatOpensTheLauncher() {
        // WelcomeActivity is registered in the shadow package manager with a MAIN/LAUNCHER filter,
        // so a launcher query can resolve to it. Without it, no launcher component exists to
        // start.
        ComponentName launcher = new ComponentName(app(), "duia.com.shejijun.activity.main.WelcomeActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, main);

        Activity activity = fromWechat(3, null);
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void aShownMessageIsToastedAndStartsTheToastService() {
        Activity activity = fromWechat(4, "来自微信的消息");
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
        // The started service is matched by class name, since ToastService's class is not
        // referenced directly here.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("duia.com.shejijun.service.ToastService", service.getComponent().getClassName());
    }
}
