/*
 * Drives TopicListActivity and CustomTopicActivity under Robolectric against the backend that
 * BackendRule serves, and checks what ends up in their list views. Each test builds an activity
 * from an Intent that carries a KjbCategory or a Bundle and runs setup. It then polls with
 * BackendRule.await until the expected row count appears, and only then asserts. Paging is driven
 * by tapping the list footer, and refresh by a synthetic drag. Navigation is checked through the
 * Intents the activity starts.
 */
package com.evdanix.kj.kjb.activity.topic;

import static com.evdanix.kj.kjb.ForumTesting.app;
import static com.evdanix.kj.kjb.ForumTesting.rows;
import static com.evdanix.kj.kjb.ForumTesting.signIn;
import static com.evdanix.kj.kjb.ForumTesting.tapFooter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.view.XListView;

import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicListsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds the activity without creating it, with a "category_bean" extra holding a KjbCategory
     * of the given id, type and name. Returning the controller lets a test set fields on the
     * instance before setup runs onCreate.
     */
    private static ActivityController<TopicListActivity> list(int id, int type, String name) {
        KjbCategory category = new KjbCategory();
        category.setId(id);
        category.setType(type);
        category.setCategory(name);
        Intent intent = new Intent(app(), TopicListActivity.class).putExtra("category_bean", category);
        return Robolectric.buildActivity(TopicListActivity.class, intent);
    }

    /**
     * Simulates a drag with a down event at y 10 and an up event at y 10 + dy, 10 ms apart. A
     * positive dy pulls downward, and in the first test that resets the list to its first page.
     */
    private static void pull(ListView list, float dy) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    @Test
    public void theGroupsTopicsPageOnLoadMoreAndRefreshFromPageOne() throws Exception {
        signIn(5);
        ActivityController<TopicListActivity> controller = list(0, 1, "讨论区");
        // pages of 5 for the group's 11 topics
        controller.get().pageSize = 5;
        // setup runs create, start and resume, so pageSize must be set on controller.get()
        // beforehand. Set any later, the first load would already have used the activity's own
        // page size.
        TopicListActivity activity = controller.setup().get();
        final XListView xlv = activity.findViewById(R.id.shaixuan_xlv);
        // Rows arrive asynchronously, so each count is awaited rather than read at once.
        BackendRule.await(() -> rows(xlv).size() == 5);
        // the sign-up topic is pinned first
        assertEquals(174659, ((KjbTopic) rows(xlv).get(0)).getId());
        // Two footer taps load pages 2 and 3. The first takes the list to 5 + 5 = 10 rows. The
        // last page holds only 11 − 10 = 1 topic, which gives 11.
        tapFooter(xlv);
        BackendRule.await(() -> rows(xlv).size() == 10);
        tapFooter(xlv);
        BackendRule.await(() -> rows(xlv).size() == 11);
        assertEquals(11, rows(xlv).size());
        // A 600 px downward pull replaces the 11 rows with the first page of 5 instead of
        // appending to them.
        pull(xlv, 600);
        BackendRule.await(() -> rows(xlv).size() == 5);
        assertEquals(5, rows(xlv).size());
        // For this category the teacher filter stays hidden, unlike category 220 in the next test.
        assertEquals(View.GONE, activity.findViewById(R.id.shaixuan_teacher_layout).getVisibility());

        // The click is at position 2, while the expected id comes from rows(xlv) index 1, so item
        // positions run one ahead of row indexes.
        xlv.performItemClick(null, 2, 0);
        assertEquals(((KjbTopic) rows(xlv).get(1)).getId(), shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));
    }

    @Test
    public void theTeachersCategoryFiltersByTeacher() throws Exception {
        signIn(5);
        // Category 220 starts with two topics and shows the teacher filter.
        TopicListActivity activity = list(220, 1, "老师答疑").setup().get();
        final XListView xlv = activity.findViewById(R.id.shaixuan_xlv);
        BackendRule.await(() -> rows(xlv).size() == 2);
        View filter = activity.findViewById(R.id.shaixuan_teacher_layout);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // Clicking the filter shows shaiXuanTeacerPop, whose content view is a ListView of teacher
        // names.
        filter.performClick();
        assertTrue(activity.shaiXuanTeacerPop.isShowing());
        ListView teachers = (ListView) activity.shaiXuanTeacerPop.getContentView();
        assertEquals("王老师", teachers.getItemAtPosition(1));
        // Picking the teacher at position 1 reloads the list with only that teacher's topic,
        // taking it from 2 rows to 1. It also writes the chosen name into shaixuan_select_tv.
        teachers.performItemClick(null, 1, 0);
        BackendRule.await(() -> rows(xlv).size() == 1);
        assertEquals(1032, ((KjbTopic) rows(xlv).get(0)).getId());
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.shaixuan_select_tv)).getText().toString());
    }

    @Test
    public void backFromACategoryGoesToTheWholeGroup() {
        signIn(5);
        TopicListActivity activity = list(218, 1, "毕业设计").setup().get();
        // Back from category 218 starts an Intent for category id 0 with FLAG_ACTIVITY_CLEAR_TOP
        // set, so any activities above an existing target instance are cleared rather than another
        // copy being stacked.
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, ((KjbCategory) next.getSerializableExtra("category_bean")).getId());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void anUnreachableServerIsReportedAndTheListStaysEmpty() throws Exception {
        // The rule's server is stopped before setup so that the first load fails. No user is
        // signed in for this test.
        backend.server.stop();
        TopicListActivity activity = list(218, 1, "毕业设计").setup().get();
        // The toast only appears after the failed request returns, hence the wait.
        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows((XListView) activity.findViewById(R.id.shaixuan_xlv)).size());
    }

    @Test
    public void aBannersTopicsAreListed() throws Exception {
        // CustomTopicActivity reads a Bundle under "bundle". titleStr goes into bar_title, and
        // banner 1's three topics fill kjb_custom_topic_xlv.
        Bundle bundle = new Bundle();
        bundle.putInt("bannerId", 1);
        bundle.putString("titleStr", "精选");
        Intent intent = new Intent(app(), CustomTopicActivity.class).putExtra("bundle", bundle);
        CustomTopicActivity activity = Robolectric.buildActivity(CustomTopicActivity.class, intent).setup().get();
        assertEquals("精选", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        final XListView xlv = activity.findViewById(R.id.kjb_custom_topic_xlv);
        BackendRule.await(() -> rows(xlv).size() == 3);
        assertEquals(3, rows(xlv).size());
    }
}
