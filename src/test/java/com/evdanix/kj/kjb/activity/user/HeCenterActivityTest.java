/*
 * Opens HeCenterActivity for another user, given by id 9003 and a display name in a Bundle, and
 * checks the name label, the topics loaded from the BackendRule server and the topic count text.
 * It then feeds raw touch events to the ImgListView to check that a downward pull enlarges the
 * header image and that releasing brings it back to its first height.
 */
package com.evdanix.kj.kjb.activity.user;

import static com.evdanix.kj.kjb.ForumTesting.app;
import static com.evdanix.kj.kjb.ForumTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.view.ImgListView;

import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeCenterActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anotherUsersInfoAndTopicsUnderAStretchingHeader() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("intValue", 9003);
        bundle.putString("stringValue", "小设");
        Intent intent = new Intent(app(), HeCenterActivity.class).putExtra("bundle", bundle);
        HeCenterActivity activity = Robolectric.buildActivity(HeCenterActivity.class, intent).setup().get();
        final ImgListView list = activity.findViewById(R.id.he_cennter_lv);
        final TextView count = activity.findViewById(R.id.imgListView_tpoicnum_tv);
        assertEquals("小设", ((TextView) activity.findViewById(R.id.imglistview_user_name_tv)).getText().toString());
        // The row count and the count label can be filled at different moments after the load, so
        // the wait covers both before either is asserted.
        BackendRule.await(() -> rows(list).size() == 9 && "共9个帖子".equals(count.getText().toString()));
        assertEquals(9, rows(list).size());
        assertEquals("共9个帖子", count.getText().toString());

        // pulled down, the header image grows; let go, it springs back
        final View header = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView);
        // The starting height is kept so that both the stretch and the return can be measured
        // against it.
        final int height = header.getLayoutParams().height;
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move goes down by half the header's height, for example 150 px for a 300 px header,
        // 10 ms after the down event. A pull that long must make the height grow.
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + height / 2f, 0));
        assertTrue(header.getLayoutParams().height > height);
        // Release happens at the same point. The height is awaited rather than read at once,
        // because it returns to its start value over time.
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + height / 2f, 0));
        BackendRule.await(() -> header.getLayoutParams().height == height);
        assertEquals(height, header.getLayoutParams().height);
    }
}
