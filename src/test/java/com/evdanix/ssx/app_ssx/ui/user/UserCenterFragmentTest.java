/*
 * Tests the user centre fragment inside a plain host activity, first signed out and then signed
 * in. show() commits the fragment synchronously and waits until the banner card is visible, which
 * happens only after banner data arrives from the BackendRule server. click() performs one click
 * and returns its outcome as one string: the class name of the started activity, or else the
 * latest toast text. Each entry point can therefore be checked in a single assertion.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.share.SSXShareActivity;
import com.evdanix.video.utils.VideoDownloadManager;
import com.evdanix.xn.XNActivity;
import com.tencent.mm.sdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;

import backend.SsxApi;
import duia.com.shejijun.activity.inspiration.InspirationMyLikeActivity;
import duia.com.shejijun.activity.login.RegistActivity;
import duia.com.shejijun.activity.main.SignIn;
import duia.com.shejijun.activity.main.WebMessageShowActivity;
import duia.com.shejijun.activity.usercenter.UmengResActivity;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre held in a host activity, as the home screen holds its tabs. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by show(), so every test must call show() before click().
     */
    private View root;

    private void show() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment fragment = new UserCenterFragment();
        // commitNow runs the add immediately, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        BackendRule.await(() -> root.findViewById(R.id.ssx_cv_banner).getVisibility() == View.VISIBLE);
    }

    private String click(int id) {
        // Clearing earlier activities and toasts first means a click that starts nothing and shows
        // nothing returns null rather than a stale result.
        shadowOf(app).clearNextStartedActivities();
        ShadowToast.reset();
        root.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // A started activity wins over a toast.
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signedOutItShowsTheBannerAndAsksForLoginWhereTheCodeAsks() throws Exception {
        show();
        // Signed out, the name is hidden, the login prompt is visible and the subject entry reads
        // "喜欢图片".
        assertEquals(View.GONE, root.findViewById(R.id.ssx_tv_name).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ssx_ll_unlogin).getVisibility());
        assertEquals("喜欢图片", ((TextView) root.findViewById(R.id.ssx_tv_my_subject)).getText().toString());

        Banner banner = root.findViewById(R.id.banner);
        // The first banner page starts WebMessageShowActivity; building it from that intent checks
        // that it loads view/1 from the test server and that ad 301's click is counted.
        banner.getChildAt(0).performClick();
        WebMessageShowActivity page = Robolectric.buildActivity(WebMessageShowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(backend.server.getBaseUrl() + "view/1", shadowOf((WebView) page.findViewById(R.id.msgwebView)).getLastLoadedUrl());
        BackendRule.await(() -> SsxApi.of(backend.server).adClicks(301) == 1);
        assertEquals(1, SsxApi.of(backend.server).adClicks(301));

        // Avatar opens registration; invitation, subject and coupon show the login toast;
        // settings, feedback, share and drawing data open without a login.
        assertEquals(RegistActivity.class.getName(), click(R.id.ssx_cv_avatar));
        assertEquals("请登录后查看", click(R.id.ssx_tv_my_invitation));
        assertEquals("请登录后查看", click(R.id.ssx_tv_my_subject));
        assertEquals("请登录后查看", click(R.id.ssx_tv_coupon));
        assertEquals(SSXSettingActivity.class.getName(), click(R.id.ssx_user_set));
        assertEquals(UmengResActivity.class.getName(), click(R.id.ssx_tv_feedback));
        assertEquals(SSXShareActivity.class.getName(), click(R.id.ssx_tv_recommend_friend));
        assertEquals(XNActivity.class.getName(), click(R.id.ssx_tv_drawing_data));
        // The click's result is ignored; the download manager's shown parameters are checked
        // instead: user -1 when signed out, sku 7, and the package name plus ".video" as the
        // broadcast action.
        click(R.id.ssx_tv_my_cache);
        assertEquals(-1, VideoDownloadManager.getInstance().shown.userId);
        assertEquals(7, VideoDownloadManager.getInstance().shown.skuId);
        assertEquals(app.getPackageName() + ".video", VideoDownloadManager.getInstance().shown.broadCastAction);
        // This entry sends a mini-program request with the classify page path.
        click(R.id.ssx_tv_ability_development);
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        assertEquals("pages/index/classify", req.path);
    }

    @Test
    public void signedInItShowsTheUserAndOpensTheirPages() throws Exception {
        // The sign-in happens before show(), so the fragment loads this user from the start.
        SignIn.as("ssxcentre", "ssxcentre@example.com", "secret1");
        show();
        TextView name = root.findViewById(R.id.ssx_tv_name);
        // The name is filled in asynchronously, so it is polled.
        BackendRule.await(() -> "ssxcentre".equals(name.getText().toString()));
        assertEquals("ssxcentre", name.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.ssx_ll_unlogin).getVisibility());
        assertEquals("0", ((TextView) root.findViewById(R.id.ssx_tv_video_num)).getText().toString());

        assertEquals(InspirationMyLikeActivity.class.getName(), click(R.id.ssx_tv_my_subject));
        // Only the suffix of the started class name is checked.
        assertTrue(click(R.id.ssx_tv_coupon).endsWith("PayWebActivity"));
        click(R.id.ssx_tv_my_cache);
        // Signed in, the cache page receives the current user's id instead of -1.
        assertEquals(AccountUtils.getCurrentUser().getId(), VideoDownloadManager.getInstance().shown.userId);
    }
}
