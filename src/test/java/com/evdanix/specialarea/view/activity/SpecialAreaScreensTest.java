/*
 * Robolectric tests for the screens reached from the special area's home: the records calendar
 * with its day, rank and month paging, the rule page, and the show-off share card. Each test signs
 * in and opens the home through SpecialAreaTesting against the BackendRule server. Each next
 * screen is then built from the Intent the previous one recorded, so the extras it passed along
 * arrive. The grid helpers find a calendar cell by its day text and inflate a fresh view from the
 * adapter. shared looks for the share broadcast among everything the application has sent.
 */
package com.evdanix.specialarea.view.activity;

import static com.evdanix.specialarea.SpecialAreaTesting.openHome;
import static com.evdanix.specialarea.SpecialAreaTesting.signIn;
import static com.evdanix.specialarea.SpecialAreaTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.util.UserManager;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SpecialAreaScreensTest {
    /**
     * Action of the broadcast the share screen sends with the drawn card; shared() matches on it.
     */
    private static final String SHARE = "com.evdanix.specialarea.intent_share_picture";

    @Rule
    public BackendRule backend = new BackendRule();

    /** Leaves no signed-in user in the application to the next test. */
    @After
    public void signOut() {
        AccountUtils.clear();
    }

    @Test
    public void recordsMarkTheMonthOpenADayAndStepBackToTheJoiningMonthOnly() throws Exception {
        signIn();
        Activity home = openHome().get();
        home.findViewById(R.id.rl_to_record).performClick();
        // Built from the Intent the home click recorded, so whatever extras the home put on it
        // reach RecordsActivity.
        final RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final GridView grid = (GridView) records.findViewById(R.id.calendar_view);
        final LocalDate today = LocalDate.now();
        // The calendar fills asynchronously; today's cell showing "今天" is the sign that the
        // month's data has been applied.
        BackendRule.await(() -> notice(grid, today.getDayOfMonth()).equals("今天"));

        assertEquals("3", text(records.getWindow().getDecorView(), R.id.tv_my_rank));
        assertEquals("28.0", text(records.getWindow().getDecorView(), R.id.tv_my_week_value));
        // 41 days because the joining day, 40 days back (see joined below), counts as day 1.
        assertEquals("已入住专区41天", text(records.getWindow().getDecorView(), R.id.join_days));
        // Skipped on the 1st, when yesterday belongs to the previous month's grid.
        if (today.getDayOfMonth() > 1) {
            View yesterday = cell(grid, today.getDayOfMonth() - 1);
            assertEquals(View.VISIBLE, yesterday.findViewById(R.id.iv_point).getVisibility());
        }
        int position = position(grid, today.getDayOfMonth());
        // The position doubles as the item id in the click.
        grid.performItemClick(cell(grid, today.getDayOfMonth()), position, position);
        Activity day = Robolectric.buildActivity(CalendarActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertTrue(text(day.getWindow().getDecorView(), R.id.sa_detail).startsWith("做题 6 道"));

        records.findViewById(R.id.tv_to_rank).performClick();
        Activity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertTrue(text(rank.getWindow().getDecorView(), R.id.sa_detail).startsWith("我的排名 3"));

        TextView shown = (TextView) records.findViewById(R.id.tv_year_month);
        String before;
        // Steps back one month per click and stops once a click leaves the header unchanged; the
        // assertion below expects that stop to be the joining month.
        do {
            before = shown.getText().toString();
            records.findViewById(R.id.month_del).performClick();
        } while (!before.equals(shown.getText().toString()));
        // 40 days before today, the same offset that yields the 41 days asserted above.
        final LocalDate joined = today.minusDays(40);
        // The header reads month number, "月", a space, then the year, e.g. month 3 gives "3月 "
        // followed by the year.
        assertEquals(joined.getMonthValue() + "月 " + joined.getYear(), shown.getText().toString());
        // Paging loads the earlier month's data asynchronously, so the joining-day mark is awaited
        // before it is read.
        BackendRule.await(() -> notice(grid, joined.getDayOfMonth()).equals("入住专区"));
        assertEquals("入住专区", notice(grid, joined.getDayOfMonth()));
        // One forward click from the joining month lands on the following month.
        records.findViewById(R.id.month_add).performClick();
        LocalDate next = joined.plusMonths(1);
        assertEquals(next.getMonthValue() + "月 " + next.getYear(), shown.getText().toString());
    }

    @Test
    public void ruleLoadsTheAreaRulePage() throws Exception {
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class).setup().get();
        WebView page = (WebView) rule.findViewById(R.id.webview);
        // The page URL is the test server's base URL with "area/areaRule" appended.
        assertEquals(backend.server.getBaseUrl() + "area/areaRule", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void showOffComputesTodayAndSharesTheDrawnCard() throws Exception {
        SpecialShareActivity share = openShare();
        View root = share.getWindow().getDecorView();
        // 6 questions x 0.5 + 1 video x 5 + no live, not signed in yet
        assertEquals("8.0", text(root, R.id.tv_today_value));
        assertEquals("3", text(root, R.id.tv_rank));
        assertEquals("3", text(root, R.id.tv_video));
        assertEquals("20", text(root, R.id.tv_question));
        assertEquals("1", text(root, R.id.tv_live));

        root.findViewById(R.id.goShowOff).performClick();
        // The broadcast only appears after the card has been drawn and written, hence the wait.
        BackendRule.await(() -> shared(share) != null);
        Intent sent = shared(share);
        assertTrue(sent.hasCategory(share.getPackageName()));
        // The card's file path travels as an extra, and the file must have been written with
        // content.
        assertTrue(new File(sent.getStringExtra("special_area_extra_share_picture_path")).length() > 0);
        // SAReceiver takes it and opens the share sheet with the card.
        Intent chooser = shadowOf(share.getApplication()).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and its stream URI must point
        // at the same file the broadcast named.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sent.getStringExtra("special_area_extra_share_picture_path"), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void showOffWithSharingOffSendsNothing() throws Exception {
        SpecialShareActivity share = openShare();
        // Turns sharing off on the shared singleton; the finally block turns it back on so later
        // tests see sharing enabled.
        UserManager.getInstance().setShareEnabled(false);
        try {
            share.findViewById(R.id.goShowOff).performClick();
            assertEquals("分享功能暂未开通敬请期待", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shared(share));
        } finally {
            UserManager.getInstance().setShareEnabled(true);
        }
    }

    private static SpecialShareActivity openShare() throws Exception {
        signIn();
        Activity home = openHome().get();
        // The share screen is fed the standing the home fragment loaded, under the
        // "SpecialUserBean" extra.
        Intent intent = new Intent(home, SpecialShareActivity.class).putExtra("SpecialUserBean", SpecialAreaMainFragment.getSpecialUserBean());
        return Robolectric.buildActivity(SpecialShareActivity.class, intent).setup().get();
    }

    private static Intent shared(Activity activity) {
        // Scans every broadcast the application has sent and returns the first with the share
        // action, or null when there is none.
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (SHARE.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static int position(GridView grid, int day) {
        // Linear search by the cell's day text, e.g. day 7 matches the first cell reading "7";
        // returns -1 when no cell matches.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.tv_day)).getText().toString().equals(String.valueOf(day))) {
                return i;
            }
        }
        return -1;
    }

    private static View cell(GridView grid, int day) {
        // Asks the adapter for a new view each call rather than reading an on-screen child, so it
        // reflects the adapter's current data.
        return grid.getAdapter().getView(position(grid, day), null, grid);
    }

    /** The day cell's notice as shown ("" when hidden). */
    private static String notice(GridView grid, int day) {
        TextView notice = (TextView) cell(grid, day).findViewById(R.id.tv_notice);
        // Mapping hidden to "" lets await compare plain strings without checking visibility
        // separately.
        return notice.getVisibility() == View.VISIBLE ? notice.getText().toString() : "";
    }
}
