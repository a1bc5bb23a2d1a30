package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.WapLoginFreeUser;

/**
 * What the pay pages ask of the host app. The host sets its implementation in
 * {@link PayCreater#callBack}.
 */
public interface CallBack {

    /** The signed-in user whom the wap pages log in without a form. */
    WapLoginFreeUser getWapUserInfo();

    void updateUserState();

    void login(Bundle bundle);

    void jumpToClass(Bundle bundle);

    void jumpToBaiduPay(Bundle bundle);

    void jumpHaimiPay(Bundle bundle);

    void jumpToZhichi(Bundle bundle);

    void operate(Bundle bundle);

    void operateBookSuccess(Bundle bundle);

    void jumpToGoodsDetail(Bundle bundle);

    void paySuccess(String orderId);

    void payFail(String orderId);

    void payBookSuccess(String orderId);

    void payBookFail(String orderId);

    void paySuccess();

    void goMain();

    void js_jumpToGoodsList(String type);

    void js_jumpToGoodsDetail(String comId);
}
