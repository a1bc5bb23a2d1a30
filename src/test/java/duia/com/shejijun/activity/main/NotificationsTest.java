/*
 * Robolectric tests of the push-message list and the message page, seeding messages straight into
 * JPushMsgDao before the list activity is built. The first test taps a message, then reuses the
 * resulting intent with a new message to check the page URL, that the message is stored with an
 * open time, and the consult and share buttons. The second test covers the clear-all confirm
 * dialog and the dialog shown for an empty list.
 */
package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.evdanix.xn.XNActivity;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.db.JPushMsgDao;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds a message for sku 7 whose open time is the id times 1000 as a string; id 2, for
     * example, gives "2000", so each seeded message has a distinct, non-null open time.
     */
    private static PushMessageInfo message(int id, String title) {
        PushMessageInfo info = new PushMessageInfo();
        info.setId(id);
        info.setSku(7);
        info.setTitle(title);
        info.setImage("img/banner_blue.png");
        info.setOpenTime(String.valueOf(1000L * id));
        return info;
    }

    @Test
    public void aTappedMessageOpensItsPageWhichIsKeptAndOffersShareAndConsult() throws Exception {
        JPushMsgDao dao = new JPushMsgDao(RuntimeEnvironment.getApplication());
        dao.addMsgInfo(message(1, "本周直播课表"));
        MessageNotification list = Robolectric.buildActivity(MessageNotification.class).setup().get();
        ListView listView = list.findViewById(R.id.message_list);
        assertEquals(1, listView.getAdapter().getCount());
        shadowOf(listView).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebMessageShowActivity.class.getName(), open.getComponent().getClassName());

        // a message opened for the first time from the home screen is kept with its open time
        open.putExtra("info", message(2, "新课上线")).putExtra("htmlID", 2).putExtra("title", "新课上线");
        ((PushMessageInfo) open.getSerializableExtra("info")).setOpenTime(null);
        // The page is built from the reused intent, now carrying message 2, htmlID 2 and title
        // 新课上线. Its web view must load view/2 with sku 7 under the server's base URL.
        WebMessageShowActivity page = Robolectric.buildActivity(WebMessageShowActivity.class, open).setup().get();
        assertEquals(backend.server.getBaseUrl() + "view/2?sku=7&from=app",
                shadowOf((WebView) page.findViewById(R.id.msgwebView)).getLastLoadedUrl());
        // Message 2 was never added to the DAO by the test, so isExits(2) and the first sku-7
        // entry having an open time show that the page stored it.
        assertTrue(dao.isExits(2));
        assertNotNull(dao.getMsgInfoList(7).get(0).getOpenTime());

        page.findViewById(R.id.msg_zixun).performClick();
        assertEquals(XNActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.iv_bar_right).performClick();
        // The chooser is started only after an asynchronous step, so the test waits with peek
        // before taking the intent.
        BackendRule.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's text is the message
        // title.
        assertEquals("新课上线", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearAllAsksFirstThenEmptiesTheListAndTheEmptyListSaysSo() {
        JPushMsgDao dao = new JPushMsgDao(RuntimeEnvironment.getApplication());
        dao.addMsgInfo(message(1, "a"));
        dao.addMsgInfo(message(2, "b"));
        MessageNotification list = Robolectric.buildActivity(MessageNotification.class).setup().get();
        list.findViewById(R.id.tv_bar_right).performClick();
        // Cancel hides the dialog and keeps both seeded messages; confirm then empties both the
        // list and the DAO for sku 7.
        list.popDialog.getContentView().findViewById(R.id.pop_concel_tv).performClick();
        assertFalse(list.popDialog.isShowing());
        assertEquals(2, ((ListView) list.findViewById(R.id.message_list)).getAdapter().getCount());

        list.findViewById(R.id.tv_bar_right).performClick();
        list.popDialog.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        assertEquals(0, ((ListView) list.findViewById(R.id.message_list)).getAdapter().getCount());
        assertEquals(0, dao.getMsgInfoList(7).size());

        ActivityController<MessageNotification> empty = Robolectric.buildActivity(MessageNotification.class).setup();
        // The empty-list dialog appears after a delay, so the main looper is advanced 600 ms
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(empty.get().popNoneDialog.isShowing());
        empty.get().popNoneDialog.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        assertTrue(empty.get().isFinishing());
    }
}
