package pay.freelogin;

/**
 * What a wap page is opened for: the goods, product or order, the app and how the page shows.
 */
public class WapLoginFree {
    String orderId;
    int appType;
    String sku;
    String halfScreen;
    String xn_key;
    String comId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setHalfScreen(String halfScreen) {
        this.halfScreen = halfScreen;
    }

    public void setXn_key(String xn_key) {
        this.xn_key = xn_key;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}
