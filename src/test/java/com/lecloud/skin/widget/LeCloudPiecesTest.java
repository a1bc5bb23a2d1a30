/*
 * Exercises two player skin widgets in a Robolectric activity. The notice panel is checked through
 * showError, which makes it visible and fills in a message and a code for each error number, and
 * through its retry button. The live seek bar is driven the way a user drag arrives: start,
 * progress change, stop. It is checked through the offset it writes into LivePlayInfo and the
 * seeks it requests.
 */
package com.lecloud.skin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lecloud.skin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeCloudPiecesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void noticePanelShowsEachCodesTextAndRetries() {
        LeCloudNoticeView notice = new LeCloudNoticeView(activity, null);
        activity.setContentView(notice);
        // Starts hidden so the test can see showError make it visible.
        notice.setVisibility(View.GONE);

        notice.showError(5);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("→_→ 来晚了，观看满员啦，稍候再试试吧", text(notice, R.id.tv_error_message));
        assertEquals("错误代码: 5", text(notice, R.id.tv_error_code));
        assertEquals(View.GONE, notice.findViewById(R.id.tv_error_feedback).getVisibility());

        notice.showError(12);
        assertEquals("→_→抱歉，未授权，无法播放", text(notice, R.id.tv_error_message));
        notice.showError(33);
        // An error number without its own message, 33 here, falls back to the default string,
        // while the code line still shows the number.
        assertEquals(activity.getString(R.string.player_failed_defualt), text(notice, R.id.tv_error_message));
        assertEquals("错误代码: 33", text(notice, R.id.tv_error_code));

        final int[] retries = {0};
        notice.setListener(new RetryListener() {
            @Override
            public void onRetry() {
                retries[0]++;
            }
        });
        // Retrying calls the listener once and hides the panel again.
        notice.findViewById(R.id.btn_error_flash).performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void draggingTheLiveBarShiftsTheOffsetButNeverPastLive() {
        LiveSeekBar bar = new LiveSeekBar(activity);
        final List<Long> seeks = new ArrayList<>();
        LivePlayInfo info = new LivePlayInfo() {
            @Override
            public void seekToOffset(long offset) {
                seeks.add(offset);
            }
        };
        bar.setPlayInfo(info);
        // setPlayInfo is expected to register the bar's SeekBar in info.seekBars.
        SeekBar seekBar = info.seekBars.get(0);

        // Offsets add up across drags: -300, then +100 gives -200, then +500 would give +300 but
        // is held at 0, the live edge.
        drag(bar, seekBar, -300);
        assertEquals(-300, info.timeOffset);
        drag(bar, seekBar, 100);
        assertEquals(-200, info.timeOffset);
        drag(bar, seekBar, 500);
        assertEquals(0, info.timeOffset);
        assertEquals(3, seeks.size());
        assertEquals(Long.valueOf(0), seeks.get(2));
        long position = info.currentTime() + info.timeBase;
        // Back at live, the progress should lie within one of the current position mod 3600 plus
        // 599.
        assertTrue(Math.abs(seekBar.getProgress() - (position % 3600 + 599)) <= 1);

        // A move that is never reported through onProgressChanged as from the user changes neither
        // the offset nor the seek count.
        int before = seekBar.getProgress();
        bar.onStartTrackingTouch(seekBar);
        seekBar.setProgress(before - 50);
        bar.onStopTrackingTouch(seekBar);
        assertEquals(0, info.timeOffset);
        assertEquals(3, seeks.size());
    }

    /**
     * Replays a user drag in the order the widget receives it: start tracking, set the new
     * progress and report it as from the user, then stop tracking.
     */
    private static void drag(LiveSeekBar bar, SeekBar seekBar, int by) {
        bar.onStartTrackingTouch(seekBar);
        int to = seekBar.getProgress() + by;
        seekBar.setProgress(to);
        bar.onProgressChanged(seekBar, to, true);
        bar.onStopTrackingTouch(seekBar);
    }
}
