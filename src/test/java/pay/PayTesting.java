/*
 * Helpers for pay tests. HostCallBack records what the pay pages hand to the host; host attaches a
 * fragment to a tracked FragmentActivity; webView and loaded read the fragment's web view and its
 * last URL. fetch, link, account and post talk to the server over HTTP. Every activity made by
 * host stays in a static list until reset destroys it and clears the PayCreater singleton's
 * callback, app type and book-pay flag, so each test has to call reset afterwards.
 */
package pay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import duia.com.shejijun.R;
import duia.com.shejijun.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pay.clientZfb.paypost.creater.BookCallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapLoginFreeUser;

/** The host's part, as the README's example does it, and reading the pages the stand-in serves. */
public class PayTesting {

    /** The host's callback: the signed-in user, if any, and what the pages handed it. */
    public static class HostCallBack extends BookCallBack {
        /**
         * Returned by getWapLoginUser; stays null unless the test sets it.
         */
        public WapLoginFreeUser user;
        /**
         * Holds the last bundle passed to toLogin, for the test to compare.
         */
        public Bundle login;
        public String goodsDetail;

        @Override
        public WapLoginFreeUser getWapLoginUser() {
            return user;
        }

        @Override
        public void toLogin(Bundle bundle) {
            login = bundle;
        }

        @Override
        public void operateBookSuccess(String appType) {
        }

        @Override
        public void paySuccess() {
        }

        @Override
        public void goMain() {
        }

        @Override
        public void js_jumpToGoodsList(String type) {
        }

        @Override
        public void js_jumpToGoodsDetail(String comId) {
            // Only the most recent comId is kept.
            goodsDetail = comId;
        }
    }

    /**
     * Every host built, kept so that reset can take each one through pause, stop and destroy.
     */
    private static final List<ActivityController<?>> hosts = new ArrayList<>();

    public static FragmentActivity host(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        FragmentActivity activity = host.get();
        // commitNow followed by idling the main looper lets the fragment create its view and run
        // posted work before the caller reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static WebView webView(Fragment fragment) {
        ViewGroup content = (ViewGroup) fragment.getView().findViewById(R.id.rl_content);
        // Expects rl_content's first child to be a group whose own first child is the WebView; any
        // other layout fails with a cast or null error.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    public static String loaded(WebView webView) {
        // Only the URL Robolectric saw loaded is returned; the page itself is never rendered.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Closes the hosts, so that their pages leave the event bus, and clears the pay state. */
    public static void reset() {
        for (ActivityController<?> host : hosts) {
            host.pause().stop().destroy();
        }
        hosts.clear();
        PayCreater.getInstance().callBack = null;
        PayCreater.getInstance().appType = 0;
        PayCreater.getInstance().setBookPay(false);
    }

    public static String fetch(String url) throws Exception {
        // A plain GET; on a 4xx or 5xx reply HttpURLConnection's getInputStream throws, so the
        // test fails there.
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /** The page's first link, as the web view would follow it. */
    public static String link(String page) {
        // Takes the first double-quoted href and turns &amp; back into &, so its query parameters
        // split as a browser would see them; null when there is none.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        return m.find() ? m.group(1).replace("&amp;", "&") : null;
    }

    /** Registers and logs in an account on the stand-in; its id and token. */
    public static JsonObject account(String name) throws Exception {
        // The register reply's body is not checked; only the login reply is used.
        String email = name + "@mail.example";
        post("user/register", "username=" + name + "&email=" + email + "&password=secret1");
        // The login reply's resInfo object carries the id and token that user reads.
        return post("user/login", "email=" + email + "&password=secret1").getAsJsonObject("resInfo");
    }

    public static WapLoginFreeUser user(JsonObject account) {
        WapLoginFreeUser user = new WapLoginFreeUser();
        // id must be an integer in the JSON and token a string, or Gson's getters throw.
        user.setUserId(account.get("id").getAsInt());
        user.setToken(account.get("token").getAsString());
        return user;
    }

    private static JsonObject post(String path, String form) throws Exception {
        // Posts to ApiConfig's current base URL, which BackendRule points at its server.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.getInstance().getBaseUrl() + path).openConnection();
        // Turning on output makes HttpURLConnection send the body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The whole reply is parsed as one JSON object.
        return new Gson().fromJson(read(c), JsonObject.class);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Copies in 4096-byte chunks until the end of the stream, then decodes as UTF-8 once,
            // so multibyte characters split across chunks stay whole.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
