package pay.webview;

import org.greenrobot.eventbus.EventBus;

/** The pay pages' events go through the default EventBus, the one the callbacks also post to. */
public class WebEventHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
