/*
 * Checks the pay callbacks. A book HostCallBack, a Cet4Callback and a DuiaCallBack each turn a pay
 * or book success or failure into a result page URL posted as a FinishPayWebEvent, and each passes
 * login and goods-detail requests to its hooks. The test class subscribes through WebEventHelper
 * and records the events, parsing finish URLs into Uri objects whose type, orderId, appType and
 * deviceId parameters are compared. A third test drives PayWebActivity through the server's order
 * pages and expects a RefreshEvent when it finishes; after each test the subscriber is removed and
 * PayTesting.reset clears the hosts and the pay state.
 */
package pay.clientZfb.paypost.creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pay.PayTesting.account;
import static pay.PayTesting.fetch;
import static pay.PayTesting.link;
import static pay.PayTesting.loaded;
import static pay.PayTesting.user;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import duia.com.shejijun.testing.BackendRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pay.PayTesting;
import pay.fragment.RefreshEvent;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;
import pay.webview.PayWebActivity;
import pay.webview.WebEventHelper;

@RunWith(RobolectricTestRunner.class)
public class PayCallbacksTest {
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Events in arrival order: a Uri for each finish event, the event itself for a refresh.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<String> goodsDetails = new ArrayList<>();
    /**
     * One user shared by the anonymous callbacks; none of its fields are set in this class.
     */
    private final WapLoginFreeUser user = new WapLoginFreeUser();

    @Subscribe
    public void onFinish(FinishPayWebEvent event) {
        events.add(Uri.parse(event.getUrl()));
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        events.add(event);
    }

    @After
    public void reset() {
        // Runs after every test, including the ones that never registered.
        WebEventHelper.unregister(this);
        PayTesting.reset();
    }

    /**
     * Goods-detail requests go into goodsDetails, so the test can see which bundles got through.
     */
    private Cet4Callback cet4() {
        return new Cet4Callback() {
            public WapLoginFreeUser getWapLoginUser() {
                return user;
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void toGoodsDetail(String comId) {
                goodsDetails.add(comId);
            }
        };
    }

    private DuiaCallBack duia() {
        return new DuiaCallBack() {
            public WapLoginFreeUser getWapLoginUser() {
                return user;
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void goMain() {
            }
        };
    }

    /** "type orderId appType deviceId" of each result page asked for. */
    private List<String> results(CallBack callBack) {
        // Cleared first so the list holds only these four calls, in order pay success, pay fail,
        // book success, book fail, with order ids 1 to 4.
        events.clear();
        callBack.paySuccess("1");
        callBack.payFail("2");
        callBack.payBookSuccess("3");
        callBack.payBookFail("4");
        List<String> out = new ArrayList<>();
        for (Object e : events) {
            // Every event here is expected to be a finish event; a RefreshEvent would fail this
            // cast.
            Uri u = (Uri) e;
            out.add(u.getQueryParameter("type") + " " + u.getQueryParameter("orderId") + " " + u.getQueryParameter("appType") + " " + u.getQueryParameter("deviceId"));
        }
        return out;
    }

    @Test
    public void eachCallbackTurnsResultsIntoResultPagesAndHandsRequestsToItsHooks() throws Exception {
        WebEventHelper.register(this);
        // The appType the URLs are expected to carry is read from the PayCreater singleton.
        PayCreater.getInstance().appType = 3;
        PayTesting.HostCallBack book = new PayTesting.HostCallBack();
        book.user = user;
        Application app = RuntimeEnvironment.getApplication();
        // With the phone-state permission granted and a device id set, the Cet4 and Duia URLs
        // carry deviceId imei-9.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-9");

        // The book callback gives types 5 and 6 for pay results and 44 and 45 for book results,
        // with appType only on the pay results and no device id on any.
        assertEquals(Arrays.asList("5 1 3 null", "6 2 3 null", "44 3 null null", "45 4 null null"), results(book));
        // Cet4 and Duia carry appType and the device id on all four results.
        assertEquals(Arrays.asList("5 1 3 imei-9", "6 2 3 imei-9", "44 3 3 imei-9", "45 4 3 imei-9"), results(cet4()));
        assertEquals(Arrays.asList("5 1 3 imei-9", "6 2 3 imei-9", "44 3 3 imei-9", "45 4 3 imei-9"), results(duia()));

        Bundle bundle = new Bundle();
        bundle.putString("comId", "12");
        book.login(bundle);
        assertEquals(bundle, book.login);
        // Of the four jumps, only Cet4's call with comId 12 lands in goodsDetails: Duia's call
        // adds nothing there, and a null or empty bundle adds nothing either.
        cet4().jumpToGoodsDetail(bundle);
        duia().jumpToGoodsDetail(bundle);
        cet4().jumpToGoodsDetail(null);
        cet4().jumpToGoodsDetail(new Bundle());
        assertEquals(Arrays.asList("12"), goodsDetails);
    }

    @Test
    public void withoutTheDeviceIdTheResultsStillGo() {
        WebEventHelper.register(this);
        // With the permission denied, deviceId comes back null, and all four results are still
        // posted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(Arrays.asList("5 1 null null", "6 2 null null", "44 3 null null", "45 4 null null"), results(cet4()));
    }

    @Test
    public void thePayPageRoutesItsResultToTheCallbackAndShowsTheUnpaidOrder() throws Exception {
        PayTesting.HostCallBack book = new PayTesting.HostCallBack();
        JsonObject account = account("qian");
        book.user = user(account);
        // The pay pages route their results through the callback set on the PayCreater singleton.
        PayCreater.getInstance().callBack = book;
        // The confirm URL carries the new account's id and token and is served under the server's
        // base URL.
        String confirm = backend.server.getBaseUrl() + "m.eduapp.example/bookOrder/confirmRoute?comId=13&userId="
                + account.get("id").getAsInt() + "&token=" + account.get("token").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class)
                .putExtra("url", confirm).putExtra("urlType", 43).putExtra("isBookFragment", true);
        ActivityController<PayWebActivity> controller = Robolectric.buildActivity(PayWebActivity.class, intent).setup();
        // The activity's web view is the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(confirm, loaded(web));

        // The confirm page is fetched directly, and its first link is taken as the pay URL the
        // page would open.
        String pay = link(fetch(confirm));
        // The client intercepts the pay URL and loads a result page instead: type 45, the
        // book-fail result, whose page shows the unpaid text.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        Uri result = Uri.parse(loaded(web));
        assertEquals("45", result.getQueryParameter("type"));
        assertTrue(fetch(result.toString()).contains("未支付"));
        // The confirm URL itself is not intercepted, so the web view loads it normally.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, confirm));

        // Registering only now keeps earlier finish events out of the list, so the first recorded
        // event comes from finishing.
        WebEventHelper.register(this);
        controller.get().finish();
        // Finishing and destroying the activity should post a RefreshEvent as the first recorded
        // event.
        controller.pause().stop().destroy();
        assertTrue(events.get(0) instanceof RefreshEvent);
    }
}
