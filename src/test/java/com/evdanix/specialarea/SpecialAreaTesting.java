/*
 * Test helpers that create a signed-in account and bring up the special area's home the way the
 * app would. signIn registers through ServerApi2 and waits for the User the main-looper Handler
 * receives, then writes that user's id, name and login flag into preferences. openHome must follow
 * signIn: it builds SpecialAreaMainActivity and returns only once the fragment's static standing
 * and today's record have both loaded. text reads the text of a TextView found by id.
 */
package com.evdanix.specialarea;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evdanix.specialarea.view.activity.SpecialAreaMainActivity;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.helper.PreferenceHelper;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Signs a user in and opens the special area's home, as the host app does. */
public final class SpecialAreaTesting {

    /** Registers and signs in a user through the app's server calls, as the login screen keeps it. */
    public static int signIn() throws InterruptedException {
        // A one-element array lets the anonymous Handler pass the User back to the enclosing
        // method.
        final User[] user = new User[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                user[0] = (User) msg.obj;
            }
        };
        new ServerApi2().register("小美", "mei@example.com", "secret1", "105", handler);
        // register answers on the main looper, so signIn blocks here until the handler has stored
        // the user.
        BackendRule.await(() -> user[0] != null);
        // Any earlier account is cleared before the new user's keys are written below.
        AccountUtils.clear();
        PreferenceHelper.put(SoftApplication.instance, "User_id", String.valueOf(user[0].getId()));
        PreferenceHelper.put(SoftApplication.instance, "User_username", "小美");
        PreferenceHelper.put(SoftApplication.instance, "is_login", true);
        return user[0].getId();
    }

    /** The area's home once the user's standing has arrived. */
    public static ActivityController<SpecialAreaMainActivity> openHome() throws InterruptedException {
        SpecialAreaMainFragment.sub = null;
        final ActivityController<SpecialAreaMainActivity> home = Robolectric.buildActivity(SpecialAreaMainActivity.class).setup();
        // Both static getters must be non-null because callers read them as soon as openHome
        // returns, for example as the share screen's extra.
        BackendRule.await(() -> SpecialAreaMainFragment.getSpecialUserBean() != null && SpecialAreaMainFragment.getTodayRecord() != null);
        return home;
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
