/*
 * Robolectric tests that show three dialog fragments on a plain FragmentActivity host and drive
 * them with clicks, text and editor actions. Each test then checks the side effects: the newest
 * request in WXAPIFactory.SENT, the ad-click count on the BackendRule server, any started
 * activity, and whether the dialog is still added. After showing a dialog and after each click,
 * idle() flushes the main looper so that posted fragment work has run. Effects that reach the
 * server are polled with BackendRule.await.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;
import com.evdanix.xntongji.XnTongjiCall;
import com.tencent.mm.sdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import backend.SsxApi;
import duia.com.shejijun.activity.login.RegistActivity;
import duia.com.shejijun.testing.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSXDialogsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets its own host activity and
     * fragment manager.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Runs every task queued on the paused main looper, so posted fragment commits, view creation
     * and dismissals are finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adPopUpReportsItsClickAndLaunchesTheMiniProgram() throws Exception {
        JumpWxLPDialog dialog = new JumpWxLPDialog();
        // The arguments are a red drawable, null, a page path and ad id 301; the click is expected
        // to add app and user parameters to this path and to count a click for id 301.
        dialog.setImageContent(new ColorDrawable(Color.RED), null, "pages/index?from=app", 301);
        dialog.show(host.getSupportFragmentManager(), "ad");
        idle();
        dialog.getView().findViewById(R.id.iv_pt_image_content_wxlp).performClick();
        idle();
        // The newest entry in SENT is the request sent by this click.
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        // userId=0 is expected because this test never signs a user in.
        assertEquals("pages/index?from=app&appId=12&appType=12&userId=0", req.path);
        assertFalse(dialog.isAdded());
        // The click report reaches the server asynchronously, so the count is polled before the
        // exact assertion.
        BackendRule.await(() -> SsxApi.of(backend.server).adClicks(301) == 1);
        assertEquals(1, SsxApi.of(backend.server).adClicks(301));
    }

    @Test
    public void weChatIdDialogChecksItsPatternsBeforeSending() {
        LeftWechatIdDialog dialog = new LeftWechatIdDialog();
        dialog.show(host.getSupportFragmentManager(), "wx");
        idle();
        EditText input = dialog.getView().findViewById(R.id.et_ssx_pop_left_wx);
        TextView commit = dialog.getView().findViewById(R.id.tv_ssx_pop_commit_wx);
        input.setText("wxid_design01");
        // Any non-empty text enables the commit button.
        assertTrue(commit.isEnabled());
        commit.performClick();
        idle();
        // the patterns the code holds are blank, so only empty input matches one (the first)
        assertNull(XnTongjiCall.lastWxId);
        // The id does not match, so nothing is recorded and the dialog stays open.
        assertTrue(dialog.isAdded());
        input.setText("");
        assertFalse(commit.isEnabled());
        // The send action on empty input leaves the field empty and keeps the dialog open.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("", input.getText().toString());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void newRegisterBenefitsAskForRegisterThenUnlockAfterLogin() throws Exception {
        NewRegisterBenefitsDialog dialog = new NewRegisterBenefitsDialog();
        dialog.show(host.getSupportFragmentManager(), "benefits");
        idle();
        TextView register = dialog.getView().findViewById(R.id.tv_ssx_benefit_go_register);
        register.performClick();
        // Signed out, the register button starts RegistActivity.
        assertEquals(RegistActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Posting LoginEvent(1) imitates a finished login; the unlock happens asynchronously, so
        // the last lock image's drawable is polled.
        EventBus.getDefault().post(new LoginEvent(1));
        ImageView lastLock = dialog.getView().findViewById(R.id.iv_ssx_register_benefit_unlock05);
        BackendRule.await(() -> lastLock.getDrawable() != null);
        assertTrue(lastLock.getDrawable() != null);
        // After the unlock the button text is empty, and a second click dismisses the dialog
        // instead of starting registration.
        assertEquals("", register.getText().toString());
        register.performClick();
        idle();
        assertFalse(dialog.isAdded());
    }
}
