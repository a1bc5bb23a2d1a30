/*
 * Walks the inspiration screens against the test backend: the category home, loading more
 * pictures, the details pager with save and share, liking and unliking, and the My Likes list. Its
 * static helpers are shared with InspirationRulesTest. settle drives the main looper while
 * background requests finish, and signIn creates a user through ServerApi2 and stores it where the
 * app reads the login. page and pictures find a category's wall fragment and count its images.
 * openPicture clicks a tagged image and builds the details activity from the intent that click
 * started.
 */
package duia.com.shejijun.activity.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.db.sqlite.Selector;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.db.DB;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.view.InspirationScrollView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InspirationScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshState() {
        // Resets the static NetworkUtils server-error setting and marks external storage as
        // mounted, so each test starts from the same state.
        NetworkUtils.setServerError(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper, its clock moving, until the condition holds, 10 s at most. */
    static void settle(BackendRule.Condition condition) throws InterruptedException {
        // When the 10 s run out it returns quietly, leaving the caller's next assert to report the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Each round advances the looper clock by 300 ms so posted and delayed tasks run. The
            // 20 ms real sleep below gives background request threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (condition.met()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Registers and signs in a user through the app's server calls, as the login screen keeps it. */
    static int signIn() throws InterruptedException {
        final User[] user = new User[1];
        // The handler runs on the main looper, so the reply is handled only while settle idles
        // that looper; msg.obj carries the registered User.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                user[0] = (User) msg.obj;
            }
        };
        new ServerApi2().register("小美", "mei@example.com", "secret1", "105", handler);
        settle(() -> user[0] != null);
        // Stores the id as a string under User_id and sets is_login to true, which are the
        // preference keys the login test also reads.
        PreferenceHelper.put(SoftApplication.instance, "User_id", String.valueOf(user[0].getId()));
        PreferenceHelper.put(SoftApplication.instance, "is_login", true);
        return user[0].getId();
    }

    static Fragment page(FragmentActivity activity, int categoryId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Wall fragments carry their category id under the "int" argument. A fragment whose
            // view is not yet created is skipped, so a null result means the page is not showing
            // yet.
            if (f.getArguments() != null && f.getArguments().getInt("int") == categoryId && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The pictures on a wall fragment's two columns. */
    static int pictures(Fragment wall) {
        // Each column holds one child per picture, so the sum is the wall's picture count: 10
        // after the first page and 12 after one more.
        return ((ViewGroup) wall.getView().findViewById(R.id.first_column)).getChildCount()
                + ((ViewGroup) wall.getView().findViewById(R.id.second_column)).getChildCount();
    }

    static InspirationHomeActivity openHome() throws InterruptedException {
        InspirationHomeActivity home = Robolectric.buildActivity(InspirationHomeActivity.class).setup().get();
        // Waits for category 1's first page of 10 pictures, so every test starts from a loaded
        // wall.
        settle(() -> page(home, 1) != null && pictures(page(home, 1)) == 10);
        return home;
    }

    /** Scrolls the wall to its end and lets go, as a user asking for more. */
    static void scrollToEnd(Fragment wall) {
        InspirationScrollView scroll = wall.getView().findViewById(R.id.scrollView);
        // Scrolling by the content child's full height reaches the bottom. The ACTION_UP is then
        // sent straight to the view's onTouch, which the wall takes as a request for more, as seen
        // when the count grows from 10 to 12.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
        scroll.onTouch(scroll, up);
    }

    /** Taps the wall's n-th picture and opens the details screen it asks for. */
    static InspirationDetailsActivity openPicture(Activity host, Fragment wall, int n) throws InterruptedException {
        for (int id : new int[] {R.id.first_column, R.id.second_column}) {
            ViewGroup column = wall.getView().findViewById(id);
            for (int i = 0; i < column.getChildCount(); i++) {
                View image = ((ViewGroup) column.getChildAt(i)).getChildAt(0);
                // Each column child's first view is the image, tagged under R.string.image_index
                // with its index on the wall. Calling equals on the Integer also copes with an
                // untagged image whose tag is null.
                if (Integer.valueOf(n).equals(image.getTag(R.string.image_index))) {
                    image.performClick();
                }
            }
        }
        // The click only asks for the details screen, so the started intent is read from the
        // shadow and used to build that screen here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(InspirationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        InspirationDetailsActivity details = Robolectric.buildActivity(InspirationDetailsActivity.class, intent).setup().get();
        // Waits until the view-count text exists on the details screen's pages.
        settle(() -> details.findViewById(R.id.text_inpirationlookss) != null);
        return details;
    }

    static String count(Activity details, int id) {
        ViewPager pager = details.findViewById(R.id.inspiration_details_pager);
        // instantiateItem on the pager's adapter returns the fragment for the current page, whose
        // text view holds the requested count.
        Fragment current = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) current.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void browseCategoriesAndLoadMorePictures() throws Exception {
        InspirationHomeActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.inspiration_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The first tab's title belongs to the first category.
        assertEquals("平面", pager.getAdapter().getPageTitle(0));
        Fragment wall = page(home, 1);
        // Pictures fill both columns, not just the first.
        assertTrue(((ViewGroup) wall.getView().findViewById(R.id.second_column)).getChildCount() > 0);

        scrollToEnd(wall);
        settle(() -> pictures(wall) == 12);
        assertEquals(12, pictures(wall));
    }

    @Test
    public void openPictureSwipeSaveAndShare() throws Exception {
        signIn();
        InspirationHomeActivity home = openHome();
        InspirationDetailsActivity details = openPicture(home, page(home, 1), 0);
        // Picture 0 opens with the first title and, once the details request returns, a view count
        // of 14.
        assertEquals("平面作品 1", count(details, R.id.text_inpirationitemss));
        settle(() -> count(details, R.id.text_inpirationlookss).equals("14"));
        assertEquals("14", count(details, R.id.text_inpirationlookss));

        ViewPager pager = details.findViewById(R.id.inspiration_details_pager);
        pager.setCurrentItem(1);
        // Swiping to page 1 loads the next picture, id 102.
        settle(() -> count(details, R.id.text_inpirationitemss).equals("平面作品 2"));
        assertEquals(102, details.bean.getPictureId());

        String downloads = count(details, R.id.text_inpirationdownss);
        details.findViewById(R.id.img_inspiration_down).performClick();
        // Saving inserts the image into MediaStore through the content resolver and raises the
        // download count, and the wait needs both.
        settle(() -> !shadowOf(details.getContentResolver()).getInsertStatements().isEmpty()
                && !count(details, R.id.text_inpirationdownss).equals(downloads));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(details.getContentResolver()).getInsertStatements().get(0).getUri());

        String shares = count(details, R.id.text_inpirationsharess);
        details.findViewById(R.id.img_inspiration_share).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the image as
        // EXTRA_STREAM.
        settle(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        settle(() -> !count(details, R.id.text_inpirationsharess).equals(shares));
        // The share count rises by exactly one.
        assertEquals(Long.parseLong(shares) + 1, Long.parseLong(count(details, R.id.text_inpirationsharess)));
    }

    @Test
    public void likeAndUnlikeAPicture() throws Exception {
        InspirationHomeActivity home = openHome();
        InspirationDetailsActivity details = openPicture(home, page(home, 1), 2);
        // The view count from this signed-out visit is the baseline that the signed-in reopening
        // is compared with.
        final long views = Long.parseLong(count(details, R.id.text_inpirationlookss));
        details.findViewById(R.id.img_inspiration_like).performClick();
        // Liking while signed out starts LoginActivity from the application context, so the intent
        // is read from the application's shadow.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(SoftApplication.instance).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // signed in from the prompt, a swiped picture is asked for as the user, who is counted viewing it
        final InspirationDetailsActivity prompted = details;
        // data holds the details pager's pictures, and next is picture 3's view count before its
        // page is shown.
        final long next = prompted.data.get(3).getViewCount();
        ((ViewPager) prompted.findViewById(R.id.inspiration_details_pager)).setCurrentItem(3);
        settle(() -> prompted.data.get(3).getViewCount() == next + 1);
        assertEquals(next + 1, prompted.data.get(3).getViewCount());
        details = openPicture(home, page(home, 1), 2);
        final InspirationDetailsActivity screen = details;
        // the picture's state, asked for on opening, has come back (the server counted the view)
        settle(() -> Long.parseLong(count(screen, R.id.text_inpirationlookss)) == views + 1);
        String likes = count(screen, R.id.text_inpirationcollectss);
        screen.findViewById(R.id.img_inspiration_like).performClick();
        // Waits on the activity's apiServer flag before the like count is read.
        settle(() -> screen.apiServer);
        assertEquals(Long.parseLong(likes) + 1, Long.parseLong(count(screen, R.id.text_inpirationcollectss)));
        // The like is also written to the local picture table, which stores isLike as 1 for this
        // picture.
        PicCategoriesList kept = DB.getDB(screen).findFirst(Selector.from(PicCategoriesList.class)
                .where("pictureId", "=", screen.bean.getPictureId()));
        assertEquals(1, kept.getIsLike());

        // Liking a second time unlikes the picture, bringing the count back to its earlier text.
        screen.findViewById(R.id.img_inspiration_like).performClick();
        settle(() -> screen.apiServer);
        assertEquals(likes, count(screen, R.id.text_inpirationcollectss));
    }

    @Test
    public void myLikesListsLikedPicturesUntilUnliked() throws Exception {
        int userId = signIn();
        final int[] replies = new int[1];
        Handler counter = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies[0]++;
            }
        };
        // Sends two likes through the API and waits for each reply before the next, so their order
        // is fixed: 101 first, then 105.
        new ServerApi2().updateLike(userId, 101, 1, counter);
        settle(() -> replies[0] == 1);
        new ServerApi2().updateLike(userId, 105, 1, counter);
        settle(() -> replies[0] == 2);

        ActivityController<InspirationMyLikeActivity> controller = Robolectric.buildActivity(InspirationMyLikeActivity.class).setup();
        InspirationMyLikeActivity mine = controller.get();
        settle(() -> page(mine, -1) != null && pictures(page(mine, -1)) == 2);
        assertEquals(2, pictures(page(mine, -1)));

        InspirationDetailsActivity details = openPicture(mine, page(mine, -1), 0);
        // The first picture on My Likes is 105, the later of the two likes.
        assertEquals(105, details.bean.getPictureId());
        details.findViewById(R.id.img_inspiration_like).performClick();
        settle(() -> details.apiServer);

        // After a pause and resume, My Likes shows one picture, without the one just unliked.
        controller.pause().resume();
        settle(() -> pictures(page(mine, -1)) == 1);
        assertEquals(1, pictures(page(mine, -1)));
    }
}
