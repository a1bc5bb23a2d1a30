/*
 * Runs the registration, login and password-reset screens against the test backend and reads each
 * outcome from the latest toast. register and login each build a fresh activity, type into its
 * fields, click, and then wait until some toast appears. Toasts are reset first, so the wait sees
 * only the new one. The checks cover field validation on the screen that never reaches the server,
 * duplicate and wrong-password replies, and what a successful login stores. They also cover an
 * unreachable server and the three-screen reset flow, which uses the code the backend mailed.
 */
package duia.com.shejijun.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void clearToasts() {
        // Starting each test with no toast keeps toast() null until a screen shows one.
        ShadowToast.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static RegistActivity register(String nickname, String email, String password) throws Exception {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(activity, R.id.username, nickname);
        type(activity, R.id.email, email);
        type(activity, R.id.passwd, password);
        activity.findViewById(R.id.regist_bt).performClick();
        // Field errors and server replies both end in a toast, so any toast means the click has
        // been handled.
        BackendRule.await(() -> toast() != null);
        return activity;
    }

    private static LoginActivity login(String email, String password) throws Exception {
        // login resets toasts itself, so several logins in one test each wait for their own toast.
        ShadowToast.reset();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email, email);
        type(activity, R.id.passwd, password);
        activity.findViewById(R.id.login_bt).performClick();
        BackendRule.await(() -> toast() != null);
        return activity;
    }

    @Test
    public void registerNewAccount() throws Exception {
        RegistActivity activity = register("小明", "ming@example.com", "secret1");
        assertEquals("注册成功", toast());
        assertTrue(activity.isFinishing());

        ShadowToast.reset();
        // The same address in a different letter case counts as already registered.
        RegistActivity again = register("小明", "MING@example.com", "secret1");
        assertEquals("该邮箱已注册", toast());
        assertFalse(again.isFinishing());
        // After a refused registration the button is clickable again for another try.
        assertTrue(again.findViewById(R.id.regist_bt).isClickable());
    }

    @Test
    public void registerRefusesBadFieldsOnTheScreen() throws Exception {
        // Each row holds a nickname, email, password and the expected toast, such as a nickname
        // with a space, an address with no dot after the @, or a five-character password.
        String[][] cases = {
                {"", "a@b.com", "secret1", "昵称不能为空"},
                {"小 明", "a@b.com", "secret1", "昵称包含特殊字符"},
                {"小明", "", "secret1", "请输入注册邮箱"},
                {"小明", "a@b", "secret1", "邮箱格式不正确"},
                {"小明", "a@b.com", "12345", "请输入6位以上密码"},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            RegistActivity activity = register(c[0], c[1], c[2]);
            assertEquals(c[3], toast());
            assertFalse(activity.isFinishing());
        }
        // none of them reached the server: the address is still free
        ShadowToast.reset();
        // Registering this address now succeeds, so none of the refused attempts created it.
        register("小明", "a@b.com", "secret1");
        assertEquals("注册成功", toast());
    }

    @Test
    public void logInKeepsTheUserAndWrongPasswordIsRefused() throws Exception {
        register("小红", "hong@example.com", "secret1");
        LoginActivity wrong = login("hong@example.com", "secret2");
        assertEquals("密码错误", toast());
        assertFalse(wrong.isFinishing());
        // A refused login leaves nobody logged in.
        assertFalse(AccountUtils.isLoggedIn());

        LoginActivity activity = login("hong@example.com", "secret1");
        assertEquals("登录成功", toast());
        assertTrue(activity.isFinishing());
        assertTrue(AccountUtils.isLoggedIn());
        // A successful login stores a 32-character token, the username and a positive id in
        // preferences, and the current user on the application.
        assertEquals(32, AccountUtils.getToken().length());
        assertEquals("小红", PreferenceHelper.getString(activity, "User_username", ""));
        assertEquals("hong@example.com", SoftApplication.instance.getCurrentUser().getEmail());
        assertTrue(Integer.parseInt(PreferenceHelper.getString(activity, "User_id", "")) > 0);
    }

    @Test
    public void loginRefusesEmptyFieldsAndSpecialCharactersBeforeSending() throws Exception {
        // These checks show their toast at once without sending a request, and login waits only
        // for that toast.
        login("", "secret1");
        assertEquals("账号或密码不能为空", toast());
        login("hong@example.com", "abc 123");
        assertEquals("输入的密码含有特殊字符，请重新输入", toast());
    }

    @Test
    public void unreachableServerIsReportedAndTheUserStaysSignedOut() throws Exception {
        // a closed loopback port: no server answers
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        // A failed connection gives the network-failure toast, and the screen stays open and
        // signed out.
        LoginActivity activity = login("hong@example.com", "secret1");
        assertEquals("网络连接失败，请稍后重试", toast());
        assertFalse(activity.isFinishing());
        assertFalse(AccountUtils.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheMailedCode() throws Exception {
        register("小刚", "gang@example.com", "oldpass");

        ShadowToast.reset();
        Forget01Activity forget = Robolectric.buildActivity(Forget01Activity.class).setup().get();
        // The address is typed with spaces around it, and the intent extra carries it trimmed.
        type(forget, R.id.email, " gang@example.com ");
        forget.findViewById(R.id.forget_passwd_next).performClick();
        BackendRule.await(() -> toast() != null);
        Intent toCode = shadowOf(forget).getNextStartedActivity();
        assertEquals(SendEmailActivity.class.getName(), toCode.getComponent().getClassName());
        assertEquals("gang@example.com", toCode.getStringExtra("forget_pwd_email"));

        SendEmailActivity codeScreen = Robolectric.buildActivity(SendEmailActivity.class, toCode).setup().get();
        // the resend countdown runs from the start
        Thread.sleep(1100);
        // After about a second of real time the countdown field is below 60, the resend button is
        // disabled and its label starts at 59.
        BackendRule.await(() -> codeScreen.second < 60);
        assertFalse(codeScreen.send_newone.isEnabled());
        assertTrue(codeScreen.tv_newsend.getText().toString().startsWith("59"));

        ShadowToast.reset();
        // Types whichever of two fixed six-digit codes differs from the mailed one, so the code is
        // surely wrong.
        type(codeScreen, R.id.checkCode, "000000".equals(code()) ? "111111" : "000000");
        codeScreen.findViewById(R.id.ok).performClick();
        BackendRule.await(() -> toast() != null);
        assertEquals("验证码错误", toast());

        ShadowToast.reset();
        type(codeScreen, R.id.checkCode, code());
        codeScreen.findViewById(R.id.ok).performClick();
        BackendRule.await(() -> toast() != null);
        Intent toNew = shadowOf(codeScreen).getNextStartedActivity();
        // Cancelling the countdown timer stops it from running on after the test leaves this
        // screen.
        codeScreen.timer.cancel();
        assertEquals(NewPsdActivity.class.getName(), toNew.getComponent().getClassName());

        ShadowToast.reset();
        NewPsdActivity newPsd = Robolectric.buildActivity(NewPsdActivity.class, toNew).setup().get();
        type(newPsd, R.id.new_passwd, "newpass");
        type(newPsd, R.id.new_passwd_repeat, "newpas");
        newPsd.findViewById(R.id.new_passwd_affirm).performClick();
        // The mismatch is caught on the screen, so its toast is already there without waiting.
        assertEquals("两次输入密码不一致", toast());
        type(newPsd, R.id.new_passwd_repeat, "newpass");
        newPsd.findViewById(R.id.new_passwd_affirm).performClick();
        // Success finishes the screen, and afterwards only the new password logs in.
        BackendRule.await(() -> newPsd.isFinishing());
        assertEquals("密码修改成功", toast());

        login("gang@example.com", "oldpass");
        assertEquals("密码错误", toast());
        login("gang@example.com", "newpass");
        assertEquals("登录成功", toast());
    }

    private String code() {
        // Takes the last mail the backend sent to that address and strips every non-digit to leave
        // the code, or returns null when no mail was sent.
        String mail = backend.server.lastMail("gang@example.com");
        return mail == null ? null : mail.replaceAll("\\D", "");
    }

    @Test
    public void forgetScreenRefusesUnknownAndMalformedAddresses() throws Exception {
        Forget01Activity forget = Robolectric.buildActivity(Forget01Activity.class).setup().get();
        // An address made only of spaces counts as empty.
        type(forget, R.id.email, "   ");
        forget.findViewById(R.id.forget_passwd_next).performClick();
        assertEquals("邮箱不能为空", toast());
        type(forget, R.id.email, "nobody@");
        forget.findViewById(R.id.forget_passwd_next).performClick();
        assertEquals("邮箱格式不正确", toast());

        ShadowToast.reset();
        type(forget, R.id.email, "nobody@example.com");
        forget.findViewById(R.id.forget_passwd_next).performClick();
        BackendRule.await(() -> toast() != null);
        assertEquals("该邮箱未注册", toast());
        // An unknown address starts no next screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}
