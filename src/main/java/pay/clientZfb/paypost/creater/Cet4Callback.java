/*
 * Implements CallBack for a host that provides its user, a Context and a goods-detail screen. Each
 * payment outcome builds a wap URL from the order id, the PayCreater singleton's appType and the
 * user with a device id added, then posts a FinishPayWebEvent on the default EventBus. Success
 * paths first run the paySuccess() or operateBookSuccess(Bundle) hook, both empty here for
 * subclasses to override. The remaining navigation hooks do nothing.
 */
package pay.clientZfb.paypost.creater;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;

public abstract class Cet4Callback implements CallBack {

    @Override
    public WapLoginFreeUser getWapUserInfo() {
        // The user returned by getWapLoginUser is modified in place, so it must be non-null; any
        // exception while reading the IMEI leaves the device id as an empty string instead of
        // failing the call.
        WapLoginFreeUser user = getWapLoginUser();
        String deviceId = "";
        try {
            deviceId = CommonUtils.getIMEI(getContext());
        } catch (Exception e) {
            deviceId = "";
        }
        user.setDeviceId(deviceId);
        return user;
    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void login(Bundle bundle) {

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
    public void operateBookSuccess(Bundle bundle) {
    }

    @Override //退出WEB去主页面
    public void goMain() {
    }

    @Override
    public void js_jumpToGoodsList(String type) {
    }

    @Override//退出WEB去详情页面
    public void js_jumpToGoodsDetail(String comId) {
    }

    @Override
    public void paySuccess(String orderId) {
        // The no-arg hook runs before the URL is built and posted, so any subclass work there
        // finishes before the web page receives the finish event.
        paySuccess();
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url;
        url = WapJumpUtils.getWapUrl("5", wapLoginFree, getWapUserInfo());

        // Logs the calling thread's name, because the event is posted from whichever thread
        // reported the payment.
        Log.d("payment", "paySuccess:" + Thread.currentThread().getName());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void paySuccess() {
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", wapLoginFree, getWapUserInfo());
        Log.d("payment", "payFail:" + Thread.currentThread().getName());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookSuccess(String orderId) {
        // The order id reaches the hook under the key "orderId"; with the empty default here
        // nothing reads it unless a subclass overrides operateBookSuccess.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        operateBookSuccess(bundle);

        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url;
        url = WapJumpUtils.getWapUrl("44", wapLoginFree, getWapUserInfo());

        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookFail(String orderId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("45", wapLoginFree, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
        // A null bundle is ignored, and toGoodsDetail is only called when "comId" passes
        // CommonUtils.checkString.
        if (bundle == null) {
            return;
        }
        if (CommonUtils.checkString(bundle.getString("comId"))) {
            toGoodsDetail(bundle.getString("comId"));
        }
    }



    public abstract WapLoginFreeUser getWapLoginUser();

    public abstract Context getContext();

    public abstract void toGoodsDetail(String comId);

}
