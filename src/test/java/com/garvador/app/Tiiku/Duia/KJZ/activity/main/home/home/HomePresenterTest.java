/*
 * Tests HomePresenter with a recording fragment. Home implements the view contract and appends a
 * short string for each callback to a synchronized list. Loads finish off the main thread, so
 * await() waits for a given count of calls before the whole list is compared. showHome() clears
 * the cached Retrofit services so they are rebuilt from the current base URL, attaches Home to a
 * host activity and builds the presenter over it. The expected lists show each elite-topic load
 * bracketed by "start" and "stop".
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.evdanix.ssx.app_ssx.viewmodel.SSXMainVM;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo;
import com.garvador.app.Tiiku.Duia.KJZ.net.ApiFactory;
import com.garvador.app.Tiiku.Duia.KJZ.net.MainApiFactory;
import com.trello.rxlifecycle2.components.support.RxFragment;

import duia.com.shejijun.bean.PicCategories;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.db.DB;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home presenter loads its lists through the model and the server and hands each to its view. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A host of the home: a fragment that is the presenter's view and writes down what it is told. */
    public static class Home extends RxFragment implements HomeContract.HomeView {
        /**
         * Synchronized because callbacks may arrive from other threads while the test reads the
         * list.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        public void stopLunTanAnimation() { calls.add("stop"); }
        public void startLunTanAnimation() { calls.add("start"); }
        public void getEliteToicSuccess(List<EliteBean> list, boolean type) { calls.add("elite " + list.size() + " " + type); }
        public void getEliteToicFail(String msg) { calls.add("elite failed " + msg); }
        public void getAnswerTipicSuccess(List<? extends List<AnswerBean>> list) {
            // Records the group count, the first group's size and the user name of its second
            // entry, so the first group needs at least two entries.
            calls.add("answers " + list.size() + " " + list.get(0).size() + " " + list.get(0).get(1).getUserName());
        }
        public void getAnswerTipicFail(String msg) { calls.add("answers failed " + msg); }
        public void findBannerSuccess(AdvertisingVo advertisingVo) { calls.add("banner"); }
        public void findBannerFail() { calls.add("banner failed"); }
        public void findCourseListSuccess(List<VideoVo> list, int page) { calls.add("courses " + list.size() + " " + page); }
        public void findCourseListFail(String msg) { calls.add("courses failed " + msg); }
        /**
         * Category names are appended in the order given.
         */
        public void showLingGanView(List<? extends PicCategories> data) {
            StringBuilder names = new StringBuilder("categories");
            for (PicCategories c : data) {
                names.append(' ').append(c.getCategoryName());
            }
            calls.add(names.toString());
        }
        public void hidenLingGanView() { calls.add("no categories"); }
    }

    private Home home;
    private HomePresenter presenter;

    @Before
    public void showHome() {
        // The services are static; clearing them makes the next call rebuild them from whatever
        // base URL is set now.
        ApiFactory.bangService = null;
        ApiFactory.appService = null;
        MainApiFactory.retrofit = null;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new Home();
        // commitNow attaches Home at once, so getContext() returns the host for the presenter and
        // the helpers.
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        presenter = new HomePresenter(home);
    }

    /**
     * Saves one category with id 3 and the given group id and selects it, so the elite load reads
     * that group.
     */
    private void chooseCourse(int groupId) {
        BigMainBean course = new BigMainBean();
        course.setId(3);
        course.setGroupId(groupId);
        List<BigMainBean> courses = new ArrayList<>();
        courses.add(course);
        AppUtils.saveBigMainList(home.getContext(), courses);
        AppUtils.saveSelectedMainId(home.getContext(), 3);
    }

    /**
     * Waits for at least this many calls; the tests then compare the whole list, so extra
     * callbacks show up there.
     */
    private void await(final int calls) throws InterruptedException {
        BackendRule.await(() -> home.calls.size() >= calls);
    }

    @Test
    public void listsComeFromTheServerToTheView() throws InterruptedException {
        // The elite load starts only after the category list is saved, so a selected category
        // exists.
        new SSXMainVM().getBigMainList(home.getContext()).subscribe(courses -> presenter.loadEliteTopic(home, 1, 7, 1, false));
        // Three calls: start, the result, stop.
        await(3);
        presenter.loadAnswerTopic(home, 1, 7);
        await(4);
        presenter.loadCourseList(home, 1);
        await(5);
        presenter.loadBanner(home, 1, 1);
        await(6);
        assertEquals("[start, elite 2 false, stop, answers 2 2 阿青, courses 2 1, banner]", home.calls.toString());
    }

    @Test
    public void emptyOrRefusedListsAndServerErrorsAreFailures() throws InterruptedException {
        // Group 0 and group 12 give the two failure messages below; these two loads together are
        // awaited as three calls, and the next load as three more.
        chooseCourse(0);
        presenter.loadEliteTopic(home, 1, 7, 1, true);
        chooseCourse(12);
        presenter.loadEliteTopic(home, 1, 7, 2, true);
        await(3);
        presenter.loadEliteTopic(home, 1, 7, 0, true);
        await(6);
        presenter.loadBanner(home, 2, 1);
        await(7);
        // A base URL under an unknown path, plus a cleared service, makes the next elite load fail
        // with HTTP 404.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, backend.server.getBaseUrl() + "gone/");
        ApiFactory.bangService = null;
        presenter.loadEliteTopic(home, 1, 7, 1, true);
        await(10);
        assertEquals("[start, elite failed data null, stop, start, elite failed 参数错误, stop, banner failed, start]", home.calls.subList(0, 8).toString());
        // The entry is checked only by its prefix, and passing it as the message shows the actual
        // text if it differs.
        assertTrue(home.calls.get(8), home.calls.get(8).startsWith("elite failed HttpException:HTTP 404"));
    }

    @Test
    public void categoriesAreKeptAndShownFromTheTableWhenTheServerFails() throws Exception {
        // The first load takes three categories from the server, stores them in the DB table and
        // shows them.
        presenter.loadLingGanCategories(home, 7, home.getContext());
        await(1);
        assertEquals(3, DB.getDB(home.getContext()).findAll(PicCategories.class).size());
        // Nothing listens on port 1, so the next load fails and the presenter shows the stored
        // categories instead.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        MainApiFactory.retrofit = null;
        presenter.loadLingGanCategories(home, 7, home.getContext());
        await(2);
        // With the table empty, the failing load has nothing to fall back on and hides the view.
        DB.getDB(home.getContext()).deleteAll(PicCategories.class);
        presenter.loadLingGanCategories(home, 7, home.getContext());
        await(3);
        assertEquals("[categories 平面 插画 海报, categories 平面 插画 海报, no categories]", home.calls.toString());
    }
}
