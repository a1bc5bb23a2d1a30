/*
 * Checks the exam-date screen and the region picker it leads to, both of which read and write
 * preferences keyed by the stored User_id. Saving a date puts the date picker's value through a
 * range check. Yesterday and three years ahead are refused with toasts and start nothing. Ten days
 * ahead stores the day count and starts AreaPickerActivity. The picker then stores the province,
 * city and month under the user's prefix, returns to HomeActivity, and both screens reopen showing
 * the kept values. A second test shows that an exam date already stored as today passes the check.
 */
package duia.com.shejijun.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.main.HomeActivity;
import duia.com.shejijun.mypicker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ExamDateTest {

    /**
     * Sets the picker to the given day and presses save; a null result means the date was refused
     * and no screen was started.
     */
    private static Intent save(AlertTimeActivity activity, Calendar day) {
        ((DatePicker) activity.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        activity.findViewById(R.id.btn_save).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aDateInThePastOrBeyondTwoYearsIsRefusedAndAGoodOneWithARegionIsKept() {
        // The screens key their preferences by User_id and a dash, so id 5 gives keys such as
        // 5-UserProviceName.
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "User_id", "5");
        AlertTimeActivity date = Robolectric.buildActivity(AlertTimeActivity.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertNull(save(date, day));
        assertEquals("亲，设置日期已过，请重新选择", ShadowToast.getTextOfLatestToast());
        // Three years after yesterday lies past the two-year limit, which triggers the second
        // refusal.
        day.add(Calendar.YEAR, 3);
        assertNull(save(date, day));
        assertEquals("亲，两年以后考试吗？还是选个靠谱的日子吧", ShadowToast.getTextOfLatestToast());

        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        Intent region = save(date, day);
        assertEquals(AreaPickerActivity.class.getName(), region.getComponent().getClassName());
        // MyCount holds the number of days until the exam, so a date ten days ahead is stored as
        // the string 10.
        assertEquals("10", PreferenceHelper.getString(date, "MyCount", ""));

        // The picker is built from the intent the date screen started, so it carries that intent's
        // data.
        AreaPickerActivity picker = Robolectric.buildActivity(AreaPickerActivity.class, region).setup().get();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(19);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(1);
        picker.findViewById(R.id.btn_save).performClick();
        // The wheel positions set above are expected to give these names, stored under the 5-
        // prefix.
        assertEquals("广东", PreferenceHelper.getString(picker, "5-UserProviceName", ""));
        assertEquals("深圳", PreferenceHelper.getString(picker, "5-UserCitiesName", ""));
        // The month is stored as Calendar's zero-based MONTH value, so a March exam is kept as 2.
        assertEquals(String.valueOf(day.get(Calendar.MONTH)), PreferenceHelper.getString(picker, "5-test_time_monthOfYear", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(picker.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // both screens come back with what was kept
        AlertTimeActivity again = Robolectric.buildActivity(AlertTimeActivity.class).setup().get();
        // Reopening fills the date picker from the stored day and the region picker from the
        // stored city.
        assertEquals(day.get(Calendar.DAY_OF_MONTH), ((DatePicker) again.findViewById(R.id.date_picker)).getDayOfMonth());
        AreaPickerActivity pickerAgain = Robolectric.buildActivity(AreaPickerActivity.class).setup().get();
        assertEquals(1, ((WheelView) pickerAgain.findViewById(R.id.id_city)).getCurrentItem());
    }

    @Test
    public void aKeptExamDateOfTodaySavesAsItIs() {
        Context app = RuntimeEnvironment.getApplication();
        // The kept exam date is today itself, which must not count as passed; the month is stored
        // in the same zero-based form.
        Calendar today = Calendar.getInstance();
        String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        PreferenceHelper.put(app, "User_id", "5");
        PreferenceHelper.put(app, "5-UserProviceName", "广东");
        PreferenceHelper.put(app, "5-test_time_year", String.valueOf(today.get(Calendar.YEAR)));
        PreferenceHelper.put(app, "5-test_time_monthOfYear", String.valueOf(today.get(Calendar.MONTH)));
        PreferenceHelper.put(app, "5-test_time_dayOfMonth", day);

        AlertTimeActivity date = Robolectric.buildActivity(AlertTimeActivity.class).setup().get();
        date.findViewById(R.id.btn_save).performClick();
        // A null toast means neither range check fired.
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent region = shadowOf(date).getNextStartedActivity();
        assertEquals(AreaPickerActivity.class.getName(), region.getComponent().getClassName());
        // The stored day is passed on to the region picker as a string extra.
        assertEquals(day, region.getStringExtra("test_time_dayOfMonth"));
    }
}
