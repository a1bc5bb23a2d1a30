/*
 * Covers four user-centre screens through their views and the preferences they write. Each
 * settings row toggles a boolean preference and switches its icon between set_open and set_close.
 * The download-path row opens a phone-or-card chooser only when hasExtSDCard is set; OK stores the
 * choice and cancel discards it. The product screen lists twelve recommended apps and opens a
 * market search for the clicked one. The feedback screen clears the unread flag when it opens and
 * sends non-empty messages into a conversation that survives a restart.
 */
package duia.com.shejijun.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.umeng.fb.model.Reply;

import duia.com.shejijun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCentrePagesTest {

    /**
     * Returns the resource id the ImageView's drawable was created from, so icon state can be
     * checked by drawable id rather than by pixels.
     */
    private static int imageRes(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingSwitchesKeepTheirPreferences() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View alert = activity.findViewById(R.id.iv_set_alert);
        // With no stored preference the class alert starts on, shown by the set_open icon.
        assertEquals(R.drawable.set_open, imageRes(alert));

        activity.findViewById(R.id.rl_setting_01).performClick();
        // Each read passes the opposite of the expected value as its default, so the assertion
        // holds only if the preference was actually written.
        assertFalse(PreferenceHelper.get(activity, "is_alert_open_class", true));
        assertEquals(R.drawable.set_close, imageRes(alert));
        activity.findViewById(R.id.rl_setting_01).performClick();
        assertTrue(PreferenceHelper.get(activity, "is_alert_open_class", false));

        // The cache row starts off, so one click turns it on; row three writes a separate key of
        // its own.
        activity.findViewById(R.id.rl_setting_02).performClick();
        assertTrue(PreferenceHelper.get(activity, "is_start_cache", false));
        assertEquals(R.drawable.set_open, imageRes(activity.findViewById(R.id.iv_start_cache)));
        activity.findViewById(R.id.rl_setting_03).performClick();
        assertTrue(PreferenceHelper.get(activity, "is_start_234cache", false));

        // a restarted screen shows what was kept
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new instance reads the stored preference, so its icons show kept values rather than
        // defaults.
        assertEquals(R.drawable.set_open, imageRes(again.findViewById(R.id.iv_start_cache)));
    }

    @Test
    public void storageChooserOnlyOpensWithAnSdCard() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Without an SD card the row opens nothing, which leaves popChooseDialog null and the
        // label on phone storage.
        activity.findViewById(R.id.rl_setting_download_path_choose).performClick();
        assertEquals(null, activity.popChooseDialog);
        assertEquals("手机存储", ((TextView) activity.findViewById(R.id.tv_download_choose_name)).getText().toString());
    }

    @Test
    public void storageChooserPicksPhoneOrSdCard() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // as found at start on a phone with a removable card
        activity.hasExtSDCard = true;
        TextView name = activity.findViewById(R.id.tv_download_choose_name);

        activity.findViewById(R.id.rl_setting_download_path_choose).performClick();
        View popup = activity.popChooseDialog.getContentView();
        assertTrue(activity.popChooseDialog.isShowing());
        // the card is the default choice
        assertTrue(((CheckBox) popup.findViewById(R.id.checkbox_sd)).isChecked());
        // Tapping the phone row checks its box and unchecks the card's box, so the two behave as a
        // single choice.
        popup.findViewById(R.id.rl_phone).performClick();
        assertTrue(((CheckBox) popup.findViewById(R.id.checkbox_phone)).isChecked());
        assertFalse(((CheckBox) popup.findViewById(R.id.checkbox_sd)).isChecked());
        // OK writes is_choose_SDCard as false, updates the label and dismisses the popup.
        popup.findViewById(R.id.pop_ok_tv).performClick();
        assertFalse(PreferenceHelper.get(activity, "is_choose_SDCard", true));
        assertEquals("手机存储", name.getText().toString());
        assertFalse(activity.popChooseDialog.isShowing());

        activity.findViewById(R.id.rl_setting_download_path_choose).performClick();
        popup = activity.popChooseDialog.getContentView();
        // Reopening shows the saved phone choice rather than the card default.
        assertTrue(((CheckBox) popup.findViewById(R.id.checkbox_phone)).isChecked());
        popup.findViewById(R.id.rl_sd).performClick();
        // Cancel after picking the card leaves the stored choice on the phone.
        popup.findViewById(R.id.pop_cancle_tv).performClick();
        assertFalse(PreferenceHelper.get(activity, "is_choose_SDCard", true));

        activity.findViewById(R.id.rl_setting_download_path_choose).performClick();
        popup = activity.popChooseDialog.getContentView();
        // Only OK commits, so picking the card again and confirming stores true and relabels the
        // row.
        popup.findViewById(R.id.rl_sd).performClick();
        popup.findViewById(R.id.pop_ok_tv).performClick();
        assertTrue(PreferenceHelper.get(activity, "is_choose_SDCard", false));
        assertEquals("SD卡存储", name.getText().toString());
    }

    @Test
    public void recommendedAppsOpenTheirMarketPage() {
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.product_lv);
        // Twelve entries are listed; clicking position 1 opens a market search for that app's
        // name, URI-encoded.
        assertEquals(12, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=" + android.net.Uri.encode("教师帮"), intent.getDataString());
    }

    @Test
    public void feedbackIsSentAndTheRedDotCleared() {
        // Umeng_Response marks an unread reply, and opening the screen resets it to false.
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "Umeng_Response", true);
        UmengResActivity activity = Robolectric.buildActivity(UmengResActivity.class).setup().get();
        assertFalse(PreferenceHelper.get(activity, "Umeng_Response", true));

        EditText content = activity.findViewById(R.id.umeng_fb_send_content);
        content.setText("视频打不开");
        activity.findViewById(R.id.fd_send).performClick();
        // A sent message clears the input and becomes the single reply in the conversation, with
        // status sent.
        assertEquals("", content.getText().toString());
        assertEquals(1, activity.adapter.getCount());
        Reply reply = activity.conversation.getReplyList().get(0);
        assertEquals("视频打不开", reply.content);
        assertEquals(Reply.STATUS_SENT, reply.status);

        // an empty message is not sent
        activity.findViewById(R.id.fd_send).performClick();
        assertEquals(1, activity.adapter.getCount());

        // the conversation is there when the screen opens again
        UmengResActivity again = Robolectric.buildActivity(UmengResActivity.class).setup().get();
        // The reply persists, so a new screen's adapter starts with it.
        assertEquals(1, again.adapter.getCount());
    }
}
