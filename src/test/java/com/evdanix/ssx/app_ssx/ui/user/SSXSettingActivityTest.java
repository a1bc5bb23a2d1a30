/*
 * Robolectric tests of the settings activity. Its toggles write boolean preferences and switch
 * what they control: push through JPushInterface and automatic video caching. The quit button
 * opens a dialog tagged "quit"; its confirm button signs out and finishes the activity. The
 * storage chooser popup saves the chosen location. Each preference is read back with a default
 * opposite to the expected value, so a missing key fails the assertion.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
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
public class SSXSettingActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSwitchesKeepTheirPreferencesAndDriveWhatTheyName() {
        SSXSettingActivity settings = Robolectric.buildActivity(SSXSettingActivity.class).setup().get();
        // No user is signed in yet, so quit starts disabled.
        assertFalse(settings.findViewById(R.id.quit_bt).isEnabled());

        // The icon and its row toggle the same setting: the icon turns class alerts off and stops
        // push, then the row turns them back on.
        settings.findViewById(R.id.iv_set_alert).performClick();
        assertFalse(PreferenceHelper.getBoolean(app, "is_alert_open_class", true));
        assertTrue(JPushInterface.isPushStopped(app));
        settings.findViewById(R.id.rl_setting_01).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "is_alert_open_class", false));
        assertFalse(JPushInterface.isPushStopped(app));

        // Turning caching on both stores is_start_cache and sets the manager's autoCache flag.
        settings.findViewById(R.id.iv_start_cache).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "is_start_cache", false));
        assertTrue(VideoCacheManager.getInstance().autoCache);
        settings.findViewById(R.id.rl_setting_03).performClick();
        // The third row writes its own key, is_start_234cache.
        assertTrue(PreferenceHelper.getBoolean(app, "is_start_234cache", false));

        settings.findViewById(R.id.rl_setting_download_path_choose).performClick();
        // The test environment has no external SD card, so choosing a download path only shows a
        // toast.
        assertEquals("您的手机缺少外置SD卡,无法选择!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitAsksThenSignsOut() throws Exception {
        // A signed-in user is needed for quit to be enabled.
        SignIn.as("ssxquit", "ssxquit@example.com", "secret1");
        SSXSettingActivity settings = Robolectric.buildActivity(SSXSettingActivity.class).setup().get();
        settings.findViewById(R.id.quit_bt).performClick();
        // The dialog is added by a posted transaction; idling makes it findable by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quit");
        // Cancel dismisses the dialog and leaves the user signed in.
        dialog.getView().findViewById(com.evdanix.ssx.lib_common.R.id.comm_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountUtils.isLoggedIn());

        settings.findViewById(R.id.quit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because the first dialog was dismissed and a new one is now shown.
        dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quit");
        dialog.getView().findViewById(com.evdanix.ssx.lib_common.R.id.comm_dialog_confirm).performClick();
        // Sign-out takes effect at once on confirm, while the activity's finishing is polled.
        assertFalse(AccountUtils.isLoggedIn());
        BackendRule.await(settings::isFinishing);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void storageChooserKeepsTheChoiceAndRefusesNone() {
        SSXSettingActivity settings = Robolectric.buildActivity(SSXSettingActivity.class).setup().get();
        // The popup opens with the SD card checked by default.
        settings.showChooseDialog();
        View pop = settings.popChooseDialog.getContentView();
        assertTrue(((CheckBox) pop.findViewById(R.id.checkbox_sd)).isChecked());
        // Tapping the phone row unchecks SD; OK then saves false, shows "手机存储" as the choice and
        // closes the popup.
        pop.findViewById(R.id.rl_phone).performClick();
        assertFalse(((CheckBox) pop.findViewById(R.id.checkbox_sd)).isChecked());
        pop.findViewById(R.id.pop_ok_tv).performClick();
        assertFalse(PreferenceHelper.getBoolean(app, "is_choose_SDCard", true));
        assertEquals("手机存储", ((TextView) settings.findViewById(R.id.tv_download_choose_name)).getText().toString());
        assertFalse(settings.popChooseDialog.isShowing());

        settings.showChooseDialog();
        pop = settings.popChooseDialog.getContentView();
        // The popup reopens with phone storage chosen; tapping the phone row again leaves no
        // location chosen, so OK shows a toast and keeps the popup open.
        pop.findViewById(R.id.rl_phone).performClick();
        pop.findViewById(R.id.pop_ok_tv).performClick();
        assertEquals("请选择一个存储位置", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.popChooseDialog.isShowing());
        // A refused OK leaves the saved choice unchanged.
        assertFalse(PreferenceHelper.getBoolean(app, "is_choose_SDCard", true));
    }
}
