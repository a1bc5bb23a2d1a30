/*
 * Implements CallBack for a host that supplies its user and a Context; every navigation hook,
 * including login and jumpToGoodsDetail, is empty. Each payment outcome builds a wap URL from the
 * order id, the PayCreater singleton's appType and the user carrying a device id. It then posts
 * that URL in a FinishPayWebEvent on the default EventBus. The codes are "5", "6", "44" and "45"
 * for payment success, payment failure, booking success and booking failure.
 */
package pay.clientZfb.paypost.creater;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;

public abstract class DuiaCallBack implements CallBack {


    /**
     * Empty hook that paySuccess(String) calls before posting its event; subclasses override it to
     * react to a completed payment.
     */
    @Override
    public void paySuccess() {

    }

    @Override
    public WapLoginFreeUser getWapUserInfo() {
        // Requires a non-null user from getWapLoginUser, which is changed in place; if reading the
        // IMEI throws, the device id becomes an empty string rather than the call failing.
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


    @Override
    public void js_jumpToGoodsList(String type) {
    }

    @Override//退出WEB去详情页面
    public void js_jumpToGoodsDetail(String comId) {
    }

    @Override
    public void paySuccess(String orderId) {
        // Runs the subclass hook first, so its effects come before the web page receives the
        // finish event.
        paySuccess();

        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url;
        url = WapJumpUtils.getWapUrl("5", wapLoginFree, getWapUserInfo());

        //付费成功
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", wapLoginFree, getWapUserInfo());
        //跳往失败的页面
        EventBus.getDefault().post(new FinishPayWebEvent(url));


    }

    @Override
    public void payBookSuccess(String orderId) {
        // Hands the order id to operateBookSuccess under "orderId"; the default here is empty, so
        // this only matters when a subclass overrides it.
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

    }



    public abstract WapLoginFreeUser getWapLoginUser();

    public abstract Context getContext();

}
