/*
 * Runs ShowImageArrayActivity under Robolectric with lists of image paths in the "imgList" extra
 * and checks the pager, the row of dots and closing. The first test opens three images at index 1,
 * moves to index 2 and taps to close; the second opens one image and expects the dots hidden.
 */
package com.evdanix.duiba.duiabang_core.ShowBigImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.evdanix.duiba.duiabang_core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowImageArrayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void severalImagesAreSwipedWithTheDotFollowingAndATapCloses() {
        // the device's native library folder, which Fresco's loader reads; Robolectric leaves it unset
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Intent intent = new Intent(app, ShowImageArrayActivity.class)
                .putExtra("imgList", new ArrayList<>(Arrays.asList("forum/pic/a.png", "forum/pic/b.png", "forum/pic/c.png")))
                .putExtra("clickIndex", 1);
        // setup() takes the activity through create, start and resume, so its views exist and the
        // pager has its adapter.
        ShowImageArrayActivity viewer = Robolectric.buildActivity(ShowImageArrayActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.ioc_viewpager);
        LinearLayout dots = viewer.findViewById(R.id.ll_dots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        // clickIndex 1 makes page 1 current and selects the second of the three dots.
        assertTrue(dots.getChildAt(1).isSelected());

        // Moving the pager moves the selection with it: dot 2 becomes selected and dot 1 is
        // cleared.
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(1).isSelected());

        // A click on the root layout finishes the activity.
        viewer.findViewById(R.id.layout_main).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void oneImageShowsNoDots() {
        // Set again here because Robolectric gives each test a fresh Application.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Intent intent = new Intent(app, ShowImageArrayActivity.class)
                .putExtra("imgList", new ArrayList<>(Arrays.asList("forum/pic/a.png")));
        ShowImageArrayActivity viewer = Robolectric.buildActivity(ShowImageArrayActivity.class, intent).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.ll_dots).getVisibility());
    }
}
