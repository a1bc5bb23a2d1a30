package pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pay.PayTesting.account;
import static pay.PayTesting.fetch;
import static pay.PayTesting.host;
import static pay.PayTesting.link;
import static pay.PayTesting.loaded;
import static pay.PayTesting.user;
import static pay.PayTesting.webView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;

import duia.com.shejijun.R;
import duia.com.shejijun.testing.BackendRule;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pay.PayTesting;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;
import pay.webview.WebEventHelper;

@RunWith(RobolectricTestRunner.class)
public class PayFragmentsTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final PayTesting.HostCallBack callBack = new PayTesting.HostCallBack();

    @Before
    public void setCallBack() {
        PayCreater.getInstance().callBack = callBack;
    }

    @After
    public void reset() {
        PayTesting.reset();
    }

    private static Bundle goodsArgs(JsonObject account, boolean showClose) {
        Bundle args = new Bundle();
        args.putInt("skuId", 7);
        args.putInt("userId", account.get("id").getAsInt());
        args.putString("token", account.get("token").getAsString());
        args.putString("deviceId", "dev-1");
        args.putBoolean("isShowClose", showClose);
        return args;
    }

    @Test
    public void goodsListLoadsTheProductsPageForTheUserWithTheBridgeAndCloses() throws Exception {
        GoodsListFragment fragment = new GoodsListFragment();
        FragmentActivity activity = host(fragment, goodsArgs(account("wang"), true));

        WebView web = webView(fragment);
        Uri url = Uri.parse(loaded(web));
        assertEquals("1", url.getQueryParameter("type"));
        assertEquals("7", url.getQueryParameter("sku"));
        assertEquals("dev-1", url.getQueryParameter("deviceId"));
        String page = fetch(url.toString());
        assertTrue(page, page.contains("wang") && page.contains("毕业设计全程班") && !page.contains("室内设计入门班"));

        ((SupportJsInterface) shadowOf(web).getJavascriptInterface("supportJs")).jumpToGoodsDetail("13");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13", callBack.goodsDetail);

        View close = fragment.getView().findViewById(R.id.iv_back);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(activity.getPackageName() + ".payment.closeFragment", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void goodsListHidesCloseWhenAsked() throws Exception {
        GoodsListFragment fragment = new GoodsListFragment();
        host(fragment, goodsArgs(account("zhouxing"), false));

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void bookingLoginRouteGoesToTheHostThenRefreshAndConfirmOpenThePayPage() throws Exception {
        Bundle args = new Bundle();
        args.putString("comId", "12");
        args.putInt("appType", 3);
        BookDetailFragment fragment = new BookDetailFragment();
        FragmentActivity activity = host(fragment, args);
        WebView web = webView(fragment);
        WebViewClient client = shadowOf(web).getWebViewClient();

        Uri url = Uri.parse(loaded(web));
        assertEquals("43", url.getQueryParameter("type"));
        assertEquals("12", url.getQueryParameter("comId"));
        assertEquals("3", url.getQueryParameter("appType"));
        assertTrue(PayCreater.getInstance().isBookPay);

        assertTrue(client.shouldOverrideUrlLoading(web, link(fetch(url.toString()))));
        assertEquals("12", callBack.login.getString("commodityid"));
        assertTrue(callBack.login.getBoolean("isBoookDetail"));

        callBack.user = user(account("zhao"));
        WebEventHelper.post(new RefreshEvent());
        String confirm = link(fetch(loaded(web)));
        assertTrue(confirm, confirm.contains(".eduapp.example/bookOrder/confirmRoute"));
        client.shouldOverrideUrlLoading(web, confirm);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(confirm, next.getStringExtra("url"));
        assertEquals(43, next.getIntExtra("urlType", 0));
        assertTrue(next.getBooleanExtra("isBookFragment", false));
        assertEquals(3, PayCreater.getInstance().appType);
    }

    @Test
    public void bookingRoutesThatAreBlankMalformedOrHaveNoGoodsAreNotHandedOn() throws Exception {
        Bundle args = new Bundle();
        args.putString("comId", "12");
        BookDetailFragment fragment = new BookDetailFragment();
        FragmentActivity activity = host(fragment, args);
        WebView web = webView(fragment);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String base = backend.server.getBaseUrl();

        assertTrue(client.shouldOverrideUrlLoading(web, " "));
        client.shouldOverrideUrlLoading(web, base + "wap/login?data=%7B%22comId%22%3A%22%20%22%7D");
        assertNull(callBack.login);
        client.shouldOverrideUrlLoading(web, base + "wap/login?data=%7B%zz");
        assertEquals(base + "wap/login?data=%7B%zz", loaded(web));
        client.shouldOverrideUrlLoading(web, base + "m.eduapp.example/bookOrder/confirmRoute?comId=12");
        assertEquals(0, PayCreater.getInstance().appType);
        assertNull(callBack.login);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isBookFragment", false));
    }
}
