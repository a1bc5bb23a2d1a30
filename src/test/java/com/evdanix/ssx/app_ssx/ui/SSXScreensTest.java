package com.evdanix.ssx.app_ssx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.share.SSXShareActivity;
import com.evdanix.ssx.app_ssx.ui.user.SSXSettingActivity;
import com.evdanix.video.utils.VideoCacheManager;
import com.helper.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;
import duia.com.shejijun.activity.main.SignIn;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SSXScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSwitchesKeepTheirPreferencesAndDriveWhatTheyName() {
        SSXSettingActivity settings = Robolectric.buildActivity(SSXSettingActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.quit_bt).isEnabled());

        settings.findViewById(R.id.iv_set_alert).performClick();
        assertFalse(PreferenceHelper.getBoolean(app, "is_alert_open_class", true));
        assertTrue(JPushInterface.isPushStopped(app));
        settings.findViewById(R.id.rl_setting_01).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "is_alert_open_class", false));
        assertFalse(JPushInterface.isPushStopped(app));

        settings.findViewById(R.id.iv_start_cache).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "is_start_cache", false));
        assertTrue(VideoCacheManager.getInstance().autoCache);
        settings.findViewById(R.id.rl_setting_03).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "is_start_234cache", false));

        settings.findViewById(R.id.rl_setting_download_path_choose).performClick();
        assertEquals("您的手机缺少外置SD卡,无法选择!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitAsksThenSignsOut() throws Exception {
        SignIn.as("ssxquit", "ssxquit@example.com", "secret1");
        SSXSettingActivity settings = Robolectric.buildActivity(SSXSettingActivity.class).setup().get();
        settings.findViewById(R.id.quit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quit");
        dialog.getView().findViewById(com.evdanix.ssx.lib_common.R.id.comm_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountUtils.isLoggedIn());

        settings.findViewById(R.id.quit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quit");
        dialog.getView().findViewById(com.evdanix.ssx.lib_common.R.id.comm_dialog_confirm).performClick();
        assertFalse(AccountUtils.isLoggedIn());
        BackendRule.await(settings::isFinishing);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void followWeChatCountsCopiesTheIdAndOpensWeChatOrSaysItIsMissing() {
        SSXFollowWXActivity follow = Robolectric.buildActivity(SSXFollowWXActivity.class).setup().get();
        assertEquals("29810", ((TextView) follow.findViewById(R.id.tv_07)).getText().toString());
        int next = app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("guanzhunum", 0);
        assertTrue(next >= 29840 && next < 29870);

        follow.findViewById(R.id.rl_wx).performClick();
        assertEquals("duiasheji", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(follow).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("微信号已复制，粘贴即可", ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(true);
        follow.findViewById(R.id.rl_wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSharePlatformSharesAndCloses() {
        int[] ids = {R.id.ssx_tv_wechat, R.id.ssx_tv_wx_friend, R.id.ssx_tv_qq, R.id.ssx_tv_qq_space};
        String[] packages = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mobileqq"};
        for (int i = 0; i < ids.length; i++) {
            SSXShareActivity share = Robolectric.buildActivity(SSXShareActivity.class).setup().get();
            share.findViewById(ids[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
            assertTrue(share.isFinishing());
        }
        SSXShareActivity share = Robolectric.buildActivity(SSXShareActivity.class).setup().get();
        share.findViewById(R.id.ssx_tv_share_cancel).performClick();
        assertTrue(share.isFinishing());
        assertEquals(null, shadowOf(share).getNextStartedActivity());
    }
}
