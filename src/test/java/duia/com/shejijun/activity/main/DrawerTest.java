/*
 * Robolectric test of the home screen's sliding menu. It first toggles the menu open and closed,
 * then clicks each menu entry while signed out. It does the same again after SignIn registers and
 * signs in, checking which screen each entry starts. Entries that need an account start
 * LoginActivity while signed out and their own screens once signed in.
 */
package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evdanix.kj.kjb.activity.mymessage.ReplyMyActivity;
import com.evdanix.kj.kjb.activity.pcenter.MyCollectActivity;
import com.evdanix.kj.kjb.activity.pcenter.MyTopicActivity;
import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.cache.CacheActivity;
import duia.com.shejijun.activity.inspiration.InspirationMyLikeActivity;
import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.activity.usercenter.EditInfoActivity;
import duia.com.shejijun.activity.usercenter.ProductActivity;
import duia.com.shejijun.activity.usercenter.SettingActivity;
import duia.com.shejijun.activity.usercenter.UmengResActivity;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * JUnit applies this rule around each test, so the registration and login done through SignIn
     * run with it in place.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private static String open(HomeActivity home, int item) {
        home.findViewById(item).performClick();
        Intent intent = shadowOf(home.getApplication()).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void theMenuOpensAndClosesAndItsItemsOpenTheirPagesAskingForLoginWhereNeeded() throws Exception {
        // Marks the app as not on its first run before the home screen is created.
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "isFirstGoToAPP", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_sliding_menu_switch).performClick();
        assertTrue(home.id_menu.isMenuShown());
        home.findViewById(R.id.rl_sliding_menu_switch).performClick();
        assertFalse(home.id_menu.isMenuShown());

        assertEquals("点击登录", ((TextView) home.findViewById(R.id.tv_sliding_user_name)).getText().toString());
        assertEquals(LoginActivity.class.getName(), open(home, R.id.ll_top));
        assertEquals(LoginActivity.class.getName(), open(home, R.id.teacher_primary));
        assertEquals(LoginActivity.class.getName(), open(home, R.id.teacher_huifu));
        assertEquals(CacheActivity.class.getName(), open(home, R.id.teacher_middle));
        assertEquals(SettingActivity.class.getName(), open(home, R.id.teacher_setting));
        assertEquals(UmengResActivity.class.getName(), open(home, R.id.teacher_yijianfankui));
        assertEquals(AboutActivity.class.getName(), open(home, R.id.teacher_guanyu));
        assertEquals(ProductActivity.class.getName(), open(home, R.id.teacher_tuijian));
        assertEquals(WXActivity.class.getName(), open(home, R.id.wx_bottom));
        assertEquals("market://details?id=duia.com.shejijun", open(home, R.id.ll_bottom));

        // A fresh HomeActivity is built after signing in, so its menu header and entries reflect
        // the signed-in user rather than the earlier signed-out state.
        SignIn.as("小红", "hong@example.com", "secret1");
        HomeActivity signedIn = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("小红", ((TextView) signedIn.findViewById(R.id.tv_sliding_user_name)).getText().toString());
        assertEquals(EditInfoActivity.class.getName(), open(signedIn, R.id.ll_top));
        assertEquals(InspirationMyLikeActivity.class.getName(), open(signedIn, R.id.teacher_primary));
        assertEquals(MyTopicActivity.class.getName(), open(signedIn, R.id.teacher_child));
        assertEquals(ReplyMyActivity.class.getName(), open(signedIn, R.id.teacher_huifu));
        assertEquals(MyCollectActivity.class.getName(), open(signedIn, R.id.teacher_collect));
    }
}
