/*
 * Adapts the CallBack interface for a host that only has to supply its logged-in user and a login
 * routine. Most navigation hooks are left empty, while getWapUserInfo and login forward to the
 * abstract getWapLoginUser and toLogin. Each payment outcome becomes a wap URL that WebEventHelper
 * posts as a FinishPayWebEvent. The four outcome methods differ only in the code passed to
 * WapJumpUtils.getWapUrl and in whether appType is set.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;
import pay.webview.WebEventHelper;

public abstract class BookCallBack implements CallBack {


    @Override
    public WapLoginFreeUser getWapUserInfo() {
        return getWapLoginUser();
    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void login(Bundle bundle) {
        toLogin(bundle);
    }


    @Override
    public void jumpToClass(Bundle bundle) {

    }

    @Override
    public void jumpToBaiduPay(Bundle bundle) {

    }

    @Override
    public void jumpHaimiPay(Bundle bundle) {

    }

    @Override
    public void jumpToZhichi(Bundle bundle) {

    }

    @Override
    public void operate(Bundle bundle) {

    }


    @Override
    public void paySuccess(String orderId) {
        // Ordinary payments carry the appType currently stored on the PayCreater singleton; code
        // "5" here and "6" in payFail choose which outcome the URL reports.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("5", wapLoginFree, getWapLoginUser());
        WebEventHelper.post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", wapLoginFree, getWapLoginUser());
        WebEventHelper.post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookSuccess(String orderId) {
        // Unlike paySuccess and payFail, the booking outcomes (codes "44" and "45") leave appType
        // unset on the request object.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        String url = WapJumpUtils.getWapUrl("44", wapLoginFree, getWapLoginUser());
        WebEventHelper.post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookFail(String orderId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        String url = WapJumpUtils.getWapUrl("45", wapLoginFree, getWapLoginUser());
        WebEventHelper.post(new FinishPayWebEvent(url));
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
    }


    public abstract WapLoginFreeUser getWapLoginUser();

    public abstract void toLogin(Bundle bundle);

    public abstract void operateBookSuccess(String appType);

    /**
     * Takes the "appType" string from the bundle and hands it to the abstract String overload; the
     * bundle must be non-null, and a missing key passes null.
     */
    @Override
    public void operateBookSuccess(Bundle bundle) {
        operateBookSuccess(bundle.getString("appType"));
    }
}
