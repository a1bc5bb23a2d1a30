package pay.fragment;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import pay.clientZfb.paypost.creater.PayCreater;

/**
 * The goods pages' JS bridge, "supportJs": leaves the web for the host's main page, goods list or
 * goods detail through the host's callback, on the main thread.
 */
public class SupportJsInterface {
    private final Activity activity;

    public SupportJsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goMain() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCreater.getInstance().callBack.goMain();
            }
        });
    }

    @JavascriptInterface
    public void jumpToGoodsList(final String type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCreater.getInstance().callBack.js_jumpToGoodsList(type);
            }
        });
    }

    @JavascriptInterface
    public void jumpToGoodsDetail(final String comId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCreater.getInstance().callBack.js_jumpToGoodsDetail(comId);
            }
        });
    }
}
