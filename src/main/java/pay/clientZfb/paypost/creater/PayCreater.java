package pay.clientZfb.paypost.creater;

/**
 * The pay pages' shared state: the host's callback, the app type of the current order and whether
 * the user came through a paid booking.
 */
public class PayCreater {
    private static final PayCreater INSTANCE = new PayCreater();

    public int appType;
    public CallBack callBack;
    public boolean isBookPay;

    public static PayCreater getInstance() {
        return INSTANCE;
    }

    public void setBookPay(boolean bookPay) {
        isBookPay = bookPay;
    }
}
