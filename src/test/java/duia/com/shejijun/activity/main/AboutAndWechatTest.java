/*
 * Robolectric tests for the about page and the WXActivity page, driven by preference values
 * written before each activity is built. They click views and read the next started intent, from
 * the application or the activity shadow, to check where each link leads. The clipboard and text
 * views are read for the copied account and the follower count.
 */
package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.login.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAndWechatTest {

    @Test
    public void aboutLinksOpenThePrivacyStatementAndTheQqGroup() {
        // The group key goes into this preference before the activity is created. The deep link
        // built on click is expected to end with it.
        PreferenceHelper.putString(org.robolectric.RuntimeEnvironment.getApplication(), "Android_QQGroup", "k123");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());

        activity.findViewById(R.id.tv_yssm).performClick();
        // The privacy link's intent is taken from the application shadow, while the group link's
        // intent below is taken from the activity shadow.
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_addQQs).performClick();
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
        assertTrue(qq.getDataString().endsWith("k123"));
    }

    @Test
    public void qqGroupCanBeSwitchedOff() {
        // Storing the string false under this key before creation makes the add-group entry
        // unclickable and shows the about_qq_unclick text instead.
        PreferenceHelper.putString(org.robolectric.RuntimeEnvironment.getApplication(), "SHOW_ADD_QQ_GROUP", "false");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView addQq = activity.findViewById(R.id.tv_addQQs);
        assertFalse(addQq.isClickable());
        assertEquals(activity.getString(R.string.about_qq_unclick), addQq.getText().toString());
    }

    @Test
    public void wechatPageCopiesTheAccountAndOpensWechat() {
        WXActivity activity = Robolectric.buildActivity(WXActivity.class).setup().get();
        assertEquals("291051", ((TextView) activity.findViewById(R.id.tv_07)).getText().toString());
        activity.findViewById(R.id.rl_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("duiasheji", clipboard.getText().toString());
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());

        // the follower count grows with each visit
        WXActivity again = Robolectric.buildActivity(WXActivity.class).setup().get();
        // A second build of the page must show a count from 30 to 59 above the base 291051, that
        // is 291081 up to 291110 inclusive.
        int count = Integer.parseInt(((TextView) again.findViewById(R.id.tv_07)).getText().toString());
        assertTrue(count >= 291051 + 30 && count < 291051 + 60);
    }
}
