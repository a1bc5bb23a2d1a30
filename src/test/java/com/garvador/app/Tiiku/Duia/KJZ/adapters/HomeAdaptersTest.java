/*
 * Drives three home list adapters and one item decoration inside a plain Robolectric activity, and
 * checks what each bound row shows. Each test fills an adapter through replaceData and hands it to
 * show, which attaches it to a RecyclerView and lays it out at once so the rows exist to inspect.
 * The test then reads those rows' views by id. The paper test also changes the static
 * AppConfig.appType, so it restores the old value in a finally block and later tests see the value
 * they expect.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.config.AppConfig;
import com.evdanix.duiba.base_core.api.fresco.FrescoApi;
import com.evdanix.qbankbase.bean.PaperList;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import duia.com.shejijun.bean.PicCategories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home's lists bind their rows, and the item decoration spaces them. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdaptersTest {
    /**
     * One activity serves the whole test instance; show replaces its content view on every call,
     * so the loop in the paper test reuses it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A RecyclerView adds children only during layout, so this exact measure and layout is what
     * makes getChildAt return bound rows. 2000 pixels must be tall enough for all eight category
     * rows, which the child-count assertion relies on. A null decoration adds none.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        if (decoration != null) {
            list.addItemDecoration(decoration);
        }
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void answersShowTheirWriterDateAndTopicOrNothing() {
        // the device's native library folder, which Fresco's loader reads; Robolectric leaves it unset
        activity.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        // Fresco is set up before the adapter binds its SimpleDraweeView head image.
        FrescoApi.init(activity);
        AnswerBean answer = new AnswerBean();
        answer.setUserName("阿青");
        answer.setDate("2026-12-06");
        answer.setTitle("字体怎么搭配");
        ForumAnswerAdapter adapter = new ForumAnswerAdapter();
        // The second row wraps a null answer; the adapter must bind it without throwing and leave
        // the nickname empty.
        adapter.replaceData(Arrays.asList(new MyAnswerBean(answer), new MyAnswerBean(null)));
        RecyclerView list = show(adapter, null);

        View first = list.getChildAt(0);
        assertEquals("阿青", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("2026-12-06", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("字体怎么搭配", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // No image URL was set, so the head view is expected to show its placeholder.
        assertTrue(((SimpleDraweeView) first.findViewById(R.id.iv_luntan_item_head)).getHierarchy().hasPlaceholderImage());
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void categoriesCycleFiveBackgroundsAndAreSpaced() {
        // Gson's fromJson reads these unquoted keys and single-quoted values leniently, and the
        // TypeToken keeps the element type as PicCategories.
        List<PicCategories> categories = new Gson().fromJson("[{categoryName:'海报'},{categoryName:'插画'},{categoryName:'字体'},{categoryName:'包装'},"
                + "{categoryName:'网页'},{categoryName:'摄影'},{categoryName:'空间'},{categoryName:'标志'}]", new TypeToken<List<PicCategories>>() {}.getType());
        InspirationCategoryAdapter adapter = new InspirationCategoryAdapter();
        adapter.replaceData(categories);
        RecyclerView list = show(adapter, new SpaceItemDecoration(activity));

        assertEquals(8, list.getChildCount());
        // Backgrounds repeat every five rows, so position 7 (7 mod 5 = 2) gets the same drawable
        // as position 2, while position 0 gets the first.
        int[] backgrounds = {R.drawable.bg_linggan_1, R.drawable.bg_linggan_3, R.drawable.bg_linggan_3};
        int[] positions = {0, 2, 7};
        for (int i = 0; i < positions.length; i++) {
            TextView text = list.getChildAt(positions[i]).findViewById(R.id.tv_text);
            assertEquals(categories.get(positions[i]).getCategoryName(), text.getText().toString());
            assertEquals(backgrounds[i], shadowOf(text.getBackground()).getCreatedFromResId());
        }
        // The decoration's offsets are in dp, so each gap between a row's edge and its decorated
        // bounds is compared with the rounded pixel value: 20 dp before the first row and 5 dp on
        // either side of the second.
        float density = activity.getResources().getDisplayMetrics().density;
        Rect first = new Rect();
        Rect second = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), first);
        list.getDecoratedBoundsWithMargins(list.getChildAt(1), second);
        assertEquals(Math.round(20 * density), list.getChildAt(0).getLeft() - first.left);
        assertEquals(Math.round(5 * density), list.getChildAt(1).getLeft() - second.left);
        assertEquals(Math.round(5 * density), second.right - list.getChildAt(1).getRight());
    }

    private static PaperList.PaperListItem paper(String name, Integer paramC, String paperDoId) {
        PaperList.PaperListItem item = new PaperList.PaperListItem();
        item.setPaperName(name);
        item.setParamC(paramC);
        item.setPaperDoId(paperDoId);
        return item;
    }

    @Test
    public void papersShowHeatOrSectionsByAppTypeAndContinueInTheQuestionBank() {
        // appType is a static field shared with every other test, so it is saved here and restored
        // in finally even when an assertion fails.
        int appType = AppConfig.appType;
        try {
            // Each app type gets a fresh adapter and list, both built from the same paramC of 36.
            // Type 19 expects the heat label, the hot icon and answer source 1; type 12 expects
            // the section count, the chapter icon and source 5.
            for (int type : new int[] {19, 12}) {
                AppConfig.appType = type;
                PaperListAdapter adapter = new PaperListAdapter();
                // The second paper has no paperDoId and is the last row; the test expects its
                // continue button gone and its divider invisible.
                adapter.replaceData(new ArrayList<>(Arrays.asList(paper("2026 模拟卷一", 36, "88"), paper("2026 模拟卷二", 12, null))));
                RecyclerView list = show(adapter, null);

                View first = list.getChildAt(0);
                View last = list.getChildAt(1);
                assertEquals("2026 模拟卷一", ((TextView) first.findViewById(R.id.textView4)).getText().toString());
                assertEquals(type == 19 ? "热度: 36" : "共36节", ((TextView) first.findViewById(R.id.tv_hot)).getText().toString());
                assertEquals(type == 19 ? R.drawable.item_home_qbank_hot : R.drawable.home_qbank_chaper_icon,
                        shadowOf(((ImageView) first.findViewById(R.id.iv_icon_2)).getDrawable()).getCreatedFromResId());
                assertEquals(View.VISIBLE, first.findViewById(R.id.v_line_1).getVisibility());
                assertEquals(View.INVISIBLE, last.findViewById(R.id.v_line_1).getVisibility());
                assertEquals(View.GONE, last.findViewById(R.id.ll_continut).getVisibility());

                // Clicking continue on the first paper must start an implicit VIEW intent. The
                // package manager must resolve its data URI to the question bank's answer
                // activity, and it must carry the paper's id "88" as the primary key.
                first.findViewById(R.id.ll_continut).performClick();
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals("qbank://qbank.local:8888/QbankAnswerActivity", opened.getDataString());
                assertEquals(type == 19 ? 1 : 5, opened.getIntExtra("QBANK_PAPER_SOURCE", 0));
                assertEquals("88", opened.getStringExtra("QBANK_PRIMARY_KEY"));
                assertEquals("com.evdanix.qbankbase.ui.answer.QbankAnswerActivity", activity.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
            }
        } finally {
            AppConfig.appType = appType;
        }
    }
}
