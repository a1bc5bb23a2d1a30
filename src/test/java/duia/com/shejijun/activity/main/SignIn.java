/*
 * Drives the registration and login screens the way a user would, typing into their fields and
 * clicking their buttons. Each server reply is waited for with BackendRule.await.
 */
package duia.com.shejijun.activity.main;

import android.widget.EditText;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.activity.login.RegistActivity;
import duia.com.shejijun.testing.BackendRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers an account and signs in with it through the app's own screens; gives the user's id.
 */
public class SignIn {

    /**
     * Fills RegistActivity and waits until it finishes, then calls login with the same email and
     * password. It returns the id stored under User_id, which is 0 when none was stored.
     */
    public static int as(String name, String email, String password) throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.username, name);
        type(regist, R.id.email, email);
        type(regist, R.id.passwd, password);
        regist.findViewById(R.id.regist_bt).performClick();
        BackendRule.await(regist::isFinishing);
        login(email, password);
        return Integer.parseInt(PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "User_id", "0"));
    }

    /** Signs in through the login screen; true when the server took the password. */
    public static boolean login(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.passwd, password);
        ShadowToast.reset();
        login.findViewById(R.id.login_bt).performClick();
        // The toast is reset first so an earlier message cannot end the wait. A toast without the
        // screen finishing means the login was refused, and false is returned.
        BackendRule.await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
