/*
 * Lets the user pick an exam date, validates it and hands it on to the area picker. The user id
 * read in setContentLayout and the from_home flag read in initResources must both be set before
 * initOpration runs, because initOpration uses them. The fields year, monthOfYear and dayOfMonth
 * hold the current choice. initOpration seeds them from today or from the per-user saved date, and
 * onDateChanged updates them. On save the chosen date must fall between today and two years ahead.
 * The day count until the exam is then stored under "MyCount", and the date goes to
 * AreaPickerActivity as string extras, which that activity writes to preferences.
 */
package duia.com.shejijun.activity.usercenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.ToastUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 设置考试时间
 */
public class AlertTimeActivity extends BaseActivity implements DatePicker.OnDateChangedListener {

    private TextView bar_title, tv_bar_right, back_title;
    private ImageView iv_bar_right;
    private LinearLayout action_bar_back;
    private Button btn_save;
    private boolean from_home;
    private String user_Id;
    /**
     * Mirror of the picker selection; monthOfYear is zero-based like DatePicker, so January is 0.
     */
    private int year, monthOfYear, dayOfMonth;
    private DatePicker date_picker;

    /**
     * Used only to start the picker on today before initOpration replaces the date with the saved
     * or computed one.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_alert_time);
        // The user id prefixes every saved exam key, for example user_Id + "-test_time_year"; with
        // the empty default the keys start with "-".
        user_Id = PreferenceHelper.get(this, "User_id", "");
    }

    @Override
    public void initResources() {
        from_home = getIntent().getBooleanExtra("from_home", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AlertTimeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AlertTimeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        date_picker = (DatePicker) findViewById(R.id.date_picker);
        setDatePickerDividerColor(date_picker);
    }

    @Override
    public void initOpration() {
        bar_title.setText("考试时间");
        iv_bar_right.setVisibility(View.INVISIBLE);
        if (from_home) {
            back_title.setText("首页");
        } else {
            back_title.setText("个人中心");
        }
        tv_bar_right.setVisibility(View.VISIBLE);
        tv_bar_right.setText("报考查询");

        date_picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);


        String test_time_year = PreferenceHelper.get(this, user_Id + "-test_time_year", "");
        String test_time_monthOfYear = PreferenceHelper.get(this, user_Id + "-test_time_monthOfYear", "");
        String test_time_dayOfMonth = PreferenceHelper.get(this, user_Id + "-test_time_dayOfMonth", "");
        // A saved province is treated as proof that the date-and-area flow was finished once;
        // without it the picker shows today even if a date was saved.
        String ProvinceName = PreferenceHelper.get(this, user_Id + "-UserProviceName", null);
        System.out.print(test_time_year + "-" + test_time_monthOfYear + "-" + test_time_dayOfMonth);

        if (ProvinceName == null || ProvinceName.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date currentTime = new Date(System.currentTimeMillis());
            String time = sdf.format(currentTime);
            String[] split = time.split("-");
            year = Integer.valueOf(split[0]);
            // monthOfYear 与 DatePicker 一致，从 0 开始
            monthOfYear = Integer.valueOf(split[1]) - 1;
            dayOfMonth = Integer.valueOf(split[2]);
            date_picker.updateDate(year, monthOfYear, dayOfMonth);
        } else {
            // Today is used only when all three saved parts are empty; otherwise each part is
            // parsed as an integer.
            if (TextUtils.isEmpty(test_time_year) && TextUtils.isEmpty(test_time_monthOfYear) && TextUtils.isEmpty(test_time_dayOfMonth)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date currentTime = new Date(System.currentTimeMillis());
                String time = sdf.format(currentTime);
                String[] split = time.split("-");
                year = Integer.valueOf(split[0]);
                monthOfYear = Integer.valueOf(split[1]) - 1;
                dayOfMonth = Integer.valueOf(split[2]);
                date_picker.updateDate(year, monthOfYear, dayOfMonth);
            } else {
                year = Integer.valueOf(test_time_year);
                // The stored month is already zero-based, because AlertTimeActivity sends
                // monthOfYear unchanged, so no -1 is applied here.
                monthOfYear = Integer.valueOf(test_time_monthOfYear);
                dayOfMonth = Integer.valueOf(test_time_dayOfMonth);
                date_picker.updateDate(year, monthOfYear, dayOfMonth);
            }
        }
    }

    @Override
    public void initListener() {
        action_bar_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                if (from_home) {
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_bar_right:
                MobclickAgent.onEvent(this,"find_time");
                // With the default skuId 7 the topic is 174659; any sku other than 7 or 351 opens
                // NewsDetailActivity with no topicId extra.
                int skuId = PreferenceHelper.get(getApplicationContext(),"skuId",7);
                Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
                if (skuId == 7) {
                    intent.putExtra("topicId", 174659);
                } else if (skuId == 351) {
                    intent.putExtra("topicId", 220151);
                }
                intent.putExtra("isPingLun", false);
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_save:
                // Formatting now and parsing it back gives midnight of today, so any time later
                // today still counts as not past; if parsing failed, cur would be the current
                // instant.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                long Cur = System.currentTimeMillis();
                Date dat = new Date(Cur);
                String current = format.format(dat);
                Date parse = dat;
                try {
                    parse = format.parse(current);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long cur = parse.getTime();

                long time = 0;
                long future = 0;
                try {
                    // The month is sent unpadded, for example monthOfYear 2 becomes "3"; the "MM"
                    // pattern still parses a single digit.
                    time = format.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth).getTime();

                    Calendar calendar = Calendar.getInstance();
                    // calendar.get(Calendar.YEAR) + 2 is an int sum evaluated before the string
                    // concatenation, so the result is midnight on the same day two years ahead.
                    future = format.parse(calendar.get(Calendar.YEAR) + 2 + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH))).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Both bounds are inclusive: today and exactly two years ahead are accepted. If
                // parsing left time at 0, this branch rejects it.
                if (time < cur) {
                    ToastUtils.show(this, "亲，设置日期已过，请重新选择");
                } else if (time > future) {
                    ToastUtils.show(this, "亲，两年以后考试吗？还是选个靠谱的日子吧");
                } else {


                    // Builds a zero-padded yyyyMMdd string. For example, monthOfYear 2 and day 7
                    // give year + "03" + "07".
                    String timeToSave = "";
                    if (String.valueOf(monthOfYear + 1).length() == 1) {
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            timeToSave = year + "0" + (monthOfYear + 1) + "0" + dayOfMonth;
                        } else if (String.valueOf(dayOfMonth).length() == 2) {
                            timeToSave = year + "0" + (monthOfYear + 1) + dayOfMonth;
                        }
                    } else if (String.valueOf(monthOfYear + 1).length() == 2) {
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            timeToSave = year + "" + (monthOfYear + 1) + "0" + dayOfMonth;
                        } else if (String.valueOf(dayOfMonth).length() == 2) {
                            // The leading "" makes every + a string concatenation; without it
                            // year, month and day would be added as numbers.
                            timeToSave = "" + year + (monthOfYear + 1) + dayOfMonth;
                        }
                    }
                    LogUtils.e("Alert str:++++++++++++++++++++++++++++++++++++++++" + timeToSave);

                    // Parsing the padded date and today's formatted date both give midnights, so
                    // the difference is a multiple of 86,400,000 ms and divides into whole days. A
                    // date ten days ahead gives 10.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    try {
                        Date parseLine = simpleDateFormat.parse(timeToSave);
                        long parseLineTime = parseLine.getTime();

                        Date curretnTime = new Date(System.currentTimeMillis());
                        String currentTTime = simpleDateFormat.format(curretnTime);
                        Date now = simpleDateFormat.parse(currentTTime);
                        long nowTime = now.getTime();
                        int intervalal = (int) ((parseLineTime - nowTime) / (1000 * 60 * 60 * 24));
                        LogUtils.e("间隔天数:" + intervalal);
                        // Stores the same day count as intervalal, as a string.
                        PreferenceHelper.put(AlertTimeActivity.this, "MyCount", "" + (parseLineTime - nowTime) / (1000 * 60 * 60 * 24));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    MobclickAgent.onEvent(this, "set_time_ok");
                    // Only the date is passed on here; it is written to preferences in
                    // AreaPickerActivity when the user saves there.
                    Intent intent1 = new Intent(getApplicationContext(), AreaPickerActivity.class);
                    intent1.putExtra("test_time_year", year + "");
                    intent1.putExtra("test_time_monthOfYear", monthOfYear + "");
                    intent1.putExtra("test_time_dayOfMonth", dayOfMonth + "");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Uses reflection to replace the private mSelectionDivider drawable of each NumberPicker with
     * the app colour. It assumes the first child of the DatePicker holds the spinner row as its
     * own first child; any other hierarchy makes the casts throw ClassCastException.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            // 获取 NumberPicker
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            // The loop stops at the first field named mSelectionDivider; reflection or resource
            // failures are only printed, and that picker keeps its default divider.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.ssx_main_color)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }

            }
        }
    }
}
