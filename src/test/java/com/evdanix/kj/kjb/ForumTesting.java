package com.evdanix.kj.kjb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.testing.BackendRule;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the forum's tests share: a signed-in user, no network, and waiting for the server. */
public class ForumTesting {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the user in as the app's login does; 0 signs out. */
    public static void signIn(int userId) {
        PreferenceHelper.put(app(), "is_login", userId != 0);
        PreferenceHelper.put(app(), "User_id", userId == 0 ? "" : String.valueOf(userId));
        duia.com.shejijun.utils.AccountUtils.clear();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The rows a list shows, its header and footer left out. */
    public static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<Object>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                rows.add(adapter.getItem(i));
            }
        }
        return rows;
    }

    /** Taps a list's footer, the "load more" of an XListView. */
    public static void tapFooter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    /** Waits for one ForumApi call made on a handler of the main looper; returns its answer. */
    public static Message call(ApiCall call) throws InterruptedException {
        final Message[] answer = new Message[1];
        call.run(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = Message.obtain(msg);
            }
        });
        BackendRule.await(new BackendRule.Condition() {
            @Override
            public boolean met() {
                return answer[0] != null;
            }
        });
        return answer[0];
    }

    public interface ApiCall {
        void run(Handler handler);
    }
}
