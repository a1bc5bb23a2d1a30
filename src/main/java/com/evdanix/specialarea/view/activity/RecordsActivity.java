/*
 * Shows the user's study calendar one month at a time, with the user's rank and diligence totals
 * above it. initUi injects the view model, wires the back, rank, rule and month-paging buttons,
 * and builds the current month. Each rebuild in initCalendarData fills days with blank lead cells
 * and one bean per date. getDataForService then reads the user bean held statically by
 * SpecialAreaMainFragment and asks the view model for the month's learn records through
 * getSignInfo. The records set each cell's attributes value, which CalendarAdapter turns into
 * backgrounds and labels, and the fields year and month are shared by the paging handlers, the
 * request and the result observer.
 */
package com.evdanix.specialarea.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.R2;
import com.evdanix.specialarea.di.component.activity.ComponentBuilder;
import com.evdanix.specialarea.di.module.activity.ActivityModule;
import com.evdanix.specialarea.app.AppComponent;
import com.evdanix.specialarea.util.UserManager;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class RecordsActivity extends BaseActivity {

    TextView yearMonth;
    GridView calendarView;
    /**
     * Backing list of the grid, one bean per cell: leading blanks first, then dates 1..n.
     * CalendarAdapter reads it and the result handler edits its beans in place, so it is cleared
     * and refilled rather than replaced.
     */
    List<SpecialLearnCalendarBean> days = new ArrayList<>();
    CalendarAdapter adapter;
    /**
     * Index in days of the cell matched by the last learn record processed. It is -1 after a
     * result with no match, and then no cell gets the today mark.
     */
    int lastDayIndex = 0;
    /**
     * Join time in epoch milliseconds, taken from the shared user bean. It stays null until
     * getDataForService finds one, and while null neither the backward paging limit nor the
     * join-day mark applies.
     */
    Long paytime;

    /**
     * Created from the system time in initUi. After the current year, month and day are copied
     * out, maxDay and DayOfWeek clear it and reuse it as scratch.
     */
    Calendar calendar;
    /**
     * year and month (1-12) name the page on screen. The paging handlers change them, and the
     * result observer compares against them to drop late results.
     */
    int year;
    int month;
    int day;

    @Inject
    SpecialAreaModel viewmodel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_records);
        initUi();
    }

    public void initUi() {
        // Injection must run before the next line, since viewmodel is null until then. Adding it
        // as a lifecycle observer lets the view model receive this activity's lifecycle events.
        ComponentBuilder.builder().appComponent(AppComponent.getInstance())
                .activityModule(new ActivityModule(this)).build().inject(this);
        getLifecycle().addObserver(viewmodel);
        findViewById(R2.id.titleBar_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The rank and rule pages open only when isNetworkConnected returns true; with no active
        // network that method also shows a toast and nothing opens.
        findViewById(R2.id.tv_to_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected(RecordsActivity.this)) startActivity(new Intent(RecordsActivity.this, RankActivity.class));
            }
        });

        findViewById(R2.id.tv_to_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected(RecordsActivity.this)) startActivity(new Intent(RecordsActivity.this, RuleActivity.class));
            }
        });

        calendarView = (GridView) findViewById(R2.id.calendar_view);
        // A fully transparent selector, so pressing a cell draws no highlight.
        calendarView.setSelector(new ColorDrawable(0x00000000));
        calendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // Only cells with a non-zero attributes value (join day, learned day, today) open
                // CalendarActivity; cells still at 0 do nothing. The bean travels in a Bundle
                // stored under the extra "bd".
                SpecialLearnCalendarBean record = days.get(position);
                if (record.getAttributes() != 0) {
                    Intent intent = new Intent(RecordsActivity.this, CalendarActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("SpecialLearnCalendarBean", record);
                    intent.putExtra("bd", bd);
                    startActivity(intent);
                }
            }
        });
        calendar = Calendar.getInstance();// 获取系统时间
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to keep month in the 1..12 range the rest
        // of this class expects.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        yearMonth = (TextView) findViewById(R2.id.tv_year_month);
        yearMonth.setText(month + "月 " + year);

        findViewById(R2.id.month_del).setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 // Paging back stops at the join month: with a join
                                                                 // in month 5 of the shown year, a tap while showing
                                                                 // 5 computes 4 < 5 and returns without change. The
                                                                 // test requires the same year, so pages in any other
                                                                 // year pass it.
                                                                 if (paytime != null) {
                                                                     Calendar joinDate = Calendar.getInstance();
                                                                     joinDate.setTimeInMillis(paytime);
                                                                     int joinMonth = joinDate.get(Calendar.MONTH) + 1;
                                                                     int joinYear = joinDate.get(Calendar.YEAR);
                                                                     if (month - 1 < joinMonth && year == joinYear)
                                                                         return;
                                                                 }
                                                                 // From January the page wraps to December of the
                                                                 // previous year; otherwise month just decreases.
                                                                 if ((month - 1) > 0) {
                                                                     month = month - 1;
                                                                 } else if ((month - 1) == 0) {
                                                                     year = year - 1;
                                                                     month = 12;
                                                                 }
                                                                 yearMonth.setText(month + "月 " + year);
                                                                 // initCalendarData rebuilds the grid and already
                                                                 // requests the page's records through
                                                                 // getDataForService; getSignInfo then requests them
                                                                 // once more.
                                                                 initCalendarData(month);
                                                                 getSignInfo(month);
                                                             }
                                                         }

        );
        findViewById(R2.id.month_add).setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 // Paging forward has no upper limit; from December
                                                                 // it wraps to January of the next year.
                                                                 if ((month + 1) < 13) {
                                                                     month = month + 1;
                                                                 } else if ((month + 1) == 13) {
                                                                     year = year + 1;
                                                                     month = 1;
                                                                 }
                                                                 yearMonth.setText(month + "月 " + year);
                                                                 initCalendarData(month);
                                                                 getSignInfo(month);
                                                             }
                                                         }

        );
        // Builds the current month on start. This also fills the header figures and sends the
        // first record request.
        initCalendarData(month);
    }

    /**
     * weekday - 1 empty cells put day 1 under its weekday, because DAY_OF_WEEK counts Sunday as 1,
     * so the first column is Sunday; a month starting on Wednesday (4) gets three blanks. The
     * parameter shadows the field month, but year is read from the field, so both must already
     * name the page. A new adapter is set on every call.
     */
    private void initCalendarData(int month) {
        days.clear();
        int weekday = DayOfWeek(year, month, 1);
        for (int i = 0; i < weekday - 1; i++) {
            SpecialLearnCalendarBean record = new SpecialLearnCalendarBean();
            record.setDay("");
            days.add(record);
        }
        // maxDay runs on every loop check and reads only the field year and the month argument.
        for (int i = 1; i <= maxDay(year, month); i++) {
            SpecialLearnCalendarBean record = new SpecialLearnCalendarBean();
            record.setDay(i + "");
            days.add(record);
        }
        adapter = new CalendarAdapter();
        calendarView.setAdapter(adapter);
        getDataForService();
    }

    private void getDataForService() {
        // When the static user bean is null, the header labels keep their current text and paytime
        // stays as it was.
        SpecialUserBean sub = SpecialAreaMainFragment.getSpecialUserBean();
        if (sub != null) {
            if (sub != null) {
                ((TextView) findViewById(R2.id.tv_my_rank)).setText(formatRank(sub.getRank()));
                ((TextView) findViewById(R2.id.tv_my_week_value)).setText(divisionKeepOne((double) sub.getDiligenceValueWeek()));
                ((TextView) findViewById(R2.id.tv_my_total_value)).setText(divisionKeepOne((double) sub.getDiligenceValueTotal()));
                if (sub.getPayTime() != null) {
                    // Cached for the paging limit and the join-day mark. The label counts the join
                    // day itself as day 1.
                    paytime = sub.getPayTime();
                    ((TextView) findViewById(R2.id.join_days)).setText("已入住专区" + getDistanceDays(paytime) + "天");
                }
            }
        }
        // Requests user info for the logged-in user and app type; this class does not read the
        // result of that call.
        viewmodel.loadUserInfo(UserManager.getInstance().getUser().getId(), UserManager.getInstance().getAppType());
        getSignInfo(month);
    }

    /**
     * Values up to 10000 go through String.valueOf(double), so 250 becomes "250.0". Larger values
     * are divided by 10000 and given one decimal with a W suffix, so 12345 becomes 1.2345 and
     * shows "1.2W".
     */
    private String divisionKeepOne(Double rank) {
        String isPlus = null;
        if (rank <= 10000) {
            isPlus = String.valueOf(rank);
        } else {
            rank = rank / 10000;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String p = decimalFormat.format(rank);
            isPlus = p + "W";
        }
        return isPlus;
    }

    /**
     * Ranks up to 100000 are shown as is. Above that, the rank is integer-divided by 10000 and
     * given a lowercase w, so 123456 shows "12w", and the separate tv_plus label is made visible.
     */
    private String formatRank(int rank) {
        String isPlus = null;
        if (rank <= 100000) {
            isPlus = String.valueOf(rank);
        } else {
            findViewById(R2.id.tv_plus).setVisibility(View.VISIBLE);
            isPlus = String.valueOf(rank / 10000) + "w";
        }
        return isPlus;
    }

    /**
     * Both times are cut to local midnight so only calendar dates count, and rounding the day
     * difference absorbs a 23- or 25-hour day across a daylight-saving change. One is added so the
     * join day is day 1: a join yesterday gives 2.
     */
    public int getDistanceDays(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar passTime = Calendar.getInstance();
        passTime.setTimeInMillis(time);
        passTime.set(Calendar.HOUR_OF_DAY, 0);
        passTime.set(Calendar.MINUTE, 0);
        passTime.set(Calendar.SECOND, 0);
        passTime.set(Calendar.MILLISECOND, 0);
        return ((int) Math.round((calendar.getTimeInMillis() - passTime.getTimeInMillis()) / 1000.0 / 3600.0 / 24.0) + 1);
    }

    private void getSignInfo(final int targetMonth) {
        // All fields are set before the first read, so the month, year and day 1 are resolved
        // together. The time of day stays the current one, so firstDay and lastDay both carry it.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, targetMonth - 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        long firstDay = cal.getTimeInMillis();
        // getActualMaximum uses the month just resolved, so lastDay is the last date of the target
        // month at the same time of day.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        final long lastDay = cal.getTimeInMillis();

        // The page is captured with the request. onChanged drops any result whose month or year no
        // longer matches the fields, so a late reply for a page the user has left does not mark
        // the current grid.
        final int targetYear = year;
        viewmodel.getLearnCalendar(firstDay, lastDay).observe(this, new android.arch.lifecycle.Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (targetMonth != month || targetYear != year) return;
                handleSignInResult((ResultBean) o);
            }

            public void handleSignInResult(@Nullable ResultBean<List<SpecialLearnCalendarBean>> resultBean) {
                if (resultBean != null) {
                    // Only state 0 with a list updates the cells. Otherwise the freshly
                    // built, unmarked grid stays.
                    if (resultBean.getState() == 0) {
                        List<SpecialLearnCalendarBean> records = resultBean.getResInfo();
                        if (records != null) {
                            String setDay;
                            int recordMonth = 0;
                            // Reset before the loop so that a result without any match leaves -1
                            // and skips the today mark below.
                            lastDayIndex = -1;
                            for (SpecialLearnCalendarBean record : records) {
                                // learnTime is read by position: the characters from index 8 on
                                // are the day, and indices 5-6 are the month. Integer.valueOf
                                // drops a leading zero, so "05" becomes "5" and can match the cell
                                // text, and blank lead cells never match. A record from another
                                // month is skipped by the month test.
                                setDay = "" + Integer.valueOf(record.getLearnTime().substring(8));
                                recordMonth = Integer.valueOf(record.getLearnTime().substring(5, 7));
                                for (int i = 0; i < days.size(); i++) {
                                    if (setDay.equals(days.get(i).getDay()) && targetMonth == recordMonth) {
                                        // Attribute 2 marks a learned day. The record's totals are
                                        // copied onto the cell so that CalendarActivity receives
                                        // them on a tap.
                                        days.get(i).setAttributes(2);
                                        days.get(i).setDay(setDay);
                                        days.get(i).setSignInDiligence(record.getSignInDiligence());
                                        days.get(i).setLearnTime(record.getLearnTime());
                                        days.get(i).setLiveDayTotal(record.getLiveDayTotal());
                                        days.get(i).setTiDayTotal(record.getTiDayTotal());
                                        days.get(i).setVideoDayTotal(record.getVideoDayTotal());

                                        // Overwritten by each match, so it ends at the cell of the
                                        // last matching record in list order.
                                        lastDayIndex = i;
                                    }
                                }
                            }
                            // recordMonth holds the month of the list's last record. The cell at
                            // lastDayIndex becomes 3 (today) only while the page is the current
                            // month and year.
                            if (lastDayIndex != -1 && targetMonth == recordMonth) {
                                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                                if (targetMonth == currentMonth && targetYear == Calendar.getInstance().get(Calendar.YEAR))
                                    days.get(lastDayIndex).setAttributes(3);
                            }

                            // The join day is marked after the learned days, so attribute 1
                            // replaces 2 or 3 on the same cell. The month and year are compared
                            // with the target.
                            if (paytime != null) {
                                Calendar joinDate = Calendar.getInstance();
                                joinDate.setTimeInMillis(paytime);
                                if ((joinDate.get(Calendar.MONTH) + 1) == targetMonth && joinDate.get(Calendar.YEAR) == targetYear) {
                                    for (SpecialLearnCalendarBean day : days) {
                                        // Compares with the cell text, so lead blanks never match.
                                        // The matched cell gets learnTime in Calendar2String form
                                        // for CalendarActivity.
                                        if (day.getDay().equals("" + joinDate.get(Calendar.DAY_OF_MONTH))) {
                                            day.setAttributes(1);
                                            day.setLearnTime(Calendar2String(joinDate));
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * clear() resets every field, including the time, before the year and zero-based month are
     * set. The result is the month's length, for example 29 for February in a leap year.
     */
    public int maxDay(int a, int b) {
        calendar.clear();
        calendar.set(Calendar.YEAR, a);
        calendar.set(Calendar.MONTH, b - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month is padded to two digits but the day is not, so the third of March gives year +
     * "-03-3".
     */
    private String Calendar2String(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + day;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for the given year, 1-based month and day, from 1 for Sunday to
     * 7 for Saturday.
     */
    public int DayOfWeek(int a, int b, int c) {
        calendar.clear();
        calendar.set(Calendar.YEAR, a);
        calendar.set(Calendar.MONTH, b - 1);
        calendar.set(Calendar.DAY_OF_MONTH, c);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Caches the three views of a calendar_item so getView skips findViewById when a view is
     * reused.
     */
    static class CalendarViewHolder {
        TextView dayText;
        TextView noticeText;
        TextView pointIcon;
    }

    /**
     * Draws days by position. getItem returns the position itself, not the bean, so callers read
     * days directly.
     */
    public class CalendarAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CalendarViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(RecordsActivity.this).inflate(R2.layout.calendar_item, null);
                holder = new CalendarViewHolder();
                holder.dayText = (TextView) convertView.findViewById(R2.id.tv_day);
                holder.noticeText = (TextView) convertView.findViewById(R2.id.tv_notice);
                holder.pointIcon = (TextView) convertView.findViewById(R2.id.iv_point);
                convertView.setTag(holder);
            } else {
                holder = (CalendarViewHolder) convertView.getTag();
            }
            holder.dayText.setText(days.get(position).getDay());
            // Attribute 0 gives a plain white cell with the notice hidden, 1 the join-day
            // background and label, 2 the learned background with the point icon shown, and 3 the
            // today background and label. Any other value keeps whatever a reused view last
            // showed.
            switch (days.get(position).getAttributes()) {
                case 0:
                    holder.dayText.setTextColor(Color.parseColor("#59676b"));
                    holder.dayText.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.noticeText.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.dayText.setBackgroundResource(R2.drawable.sa_item_one);
                    holder.noticeText.setVisibility(View.VISIBLE);
                    holder.noticeText.setText("入住专区");
                    break;
                case 2:
                    holder.dayText.setBackgroundResource(R2.drawable.sa_item_two);
                    holder.pointIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.dayText.setBackgroundResource(R2.drawable.sa_item_three);
                    holder.noticeText.setVisibility(View.VISIBLE);
                    holder.noticeText.setText("今天");
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }


    /**
     * Returns true only when a context is given and the active network reports itself available.
     * With no active network, a long toast asks the user to check the connection.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo == null) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
            }
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
