/*
 * Loads the page passed in by WapJumpUtils.jump into a WebView built in code and checks each
 * navigation for the pay result route. A result goes to whatever callback PayCreater holds at that
 * moment, so the host must have set it first. Between onCreate and onDestroy the activity listens
 * on the default EventBus through WebEventHelper for the next page to load.
 */
package pay.webview;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.fragment.RefreshEvent;

/**
 * The pay page: shows the wap page at the "url" extra. The page's pay result route
 * (".../payResult?orderId=..&state=success|fail") goes to the host's callback, as a booking's
 * result when "urlType" is 43; the callback's result page comes back as a FinishPayWebEvent.
 * Opened from the booking page ("isBookFragment"), closing it asks that page to load again.
 */
public class PayWebActivity extends Activity {
    WebView webView;
    int urlType;
    boolean isBookFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urlType = getIntent().getIntExtra("urlType", 0);
        isBookFragment = getIntent().getBooleanExtra("isBookFragment", false);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading a result route itself; any other
                // address loads normally.
                return payResult(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                handler.cancel();
            }
        });
        setContentView(webView);
        WebEventHelper.register(this);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private boolean payResult(String url) {
        Uri uri = Uri.parse(url);
        // For a path ending in /payResult with query orderId=7&state=fail and urlType 2, success
        // is false and payFail("7") runs; a state other than exactly "success", or none, counts as
        // failure.
        if (uri.getPath() == null || !uri.getPath().endsWith("/payResult")) {
            return false;
        }
        String orderId = uri.getQueryParameter("orderId");
        boolean success = "success".equals(uri.getQueryParameter("state"));
        CallBack callBack = PayCreater.getInstance().callBack;
        // urlType is 0 when the extra was not given, which takes the plain pay branch.
        if (urlType == 43) {
            if (success) {
                callBack.payBookSuccess(orderId);
            } else {
                callBack.payBookFail(orderId);
            }
        } else if (success) {
            callBack.paySuccess(orderId);
        } else {
            callBack.payFail(orderId);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishPay(FinishPayWebEvent event) {
        // ThreadMode.MAIN delivers on the UI thread, which WebView calls need, whatever thread
        // posted.
        webView.loadUrl(event.getUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        WebEventHelper.unregister(this);
        // Unregistered before destroy, so no event can reach the WebView after it is gone.
        webView.destroy();
        super.onDestroy();
        // isFinishing holds only for a real close, so a destroy for recreation sends no refresh.
        if (isBookFragment && isFinishing()) {
            WebEventHelper.post(new RefreshEvent());
        }
    }
}
