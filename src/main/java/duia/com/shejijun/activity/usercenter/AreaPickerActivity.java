/*
 * Shows linked province and city wheels filled from lists and maps inherited from
 * PickerBaseActivity, and saves the chosen area. onCreate binds views, sets the title bar, adds
 * listeners and then fills the wheels; the listeners are needed before the wheels are filled.
 * Turning the province wheel rebuilds the city wheel, and turning the city wheel updates
 * selectedCity. On save it writes the user's province and city under user-prefixed keys, along
 * with any exam date passed as extras from AlertTimeActivity. It also stores the wheel indices
 * under one shared key that restores the selection next time, then opens HomeActivity.
 */
package duia.com.shejijun.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.helper.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.main.HomeActivity;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.mypicker.ArrayWheelAdapter;
import duia.com.shejijun.mypicker.OnWheelChangedListener;
import duia.com.shejijun.mypicker.PickerBaseActivity;
import duia.com.shejijun.mypicker.WheelView;

/**
 * 省/市 选择器
 */
public class AreaPickerActivity extends PickerBaseActivity implements View.OnClickListener,OnWheelChangedListener {


    private WheelView provinceWheel;
    private WheelView cityWheel;

    private Button saveButton;
    private int provinceIndex;
    private int cityIndex;
    private TextView barTitle, backTitle, barRightText;
    private ImageView barRightIcon;
    /**
     * Holds "provinceIndex-cityIndex" from the last save; this key is not prefixed with the user
     * id.
     */
    private String savedProvinceAndCities;
    private LinearLayout actionBarBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_picker);
        bindViews();
        initTitleBar();
        initListeners();
        setupWheels();
    }

    private void initTitleBar() {
        barTitle.setText("考试地区");
        barRightIcon.setVisibility(View.INVISIBLE);
        barRightText.setVisibility(View.GONE);
        barRightText.setText("报考查询");
        backTitle.setText("  ");
    }

    private void bindViews() {
        savedProvinceAndCities = PreferenceHelper.get(AreaPickerActivity.this, "SaveProvinceAndCities", "");
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        barRightText = (TextView) findViewById(R.id.tv_bar_right);
        barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        actionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        saveButton = (Button) findViewById(R.id.btn_save);
        provinceWheel.setCurrentItem(0);
    }

    private void initListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        saveButton.setOnClickListener(this);
        actionBarBack.setOnClickListener(this);
        barRightText.setOnClickListener(this);
    }

    /**
     * The province adapter must exist before updateCities reads its current item. restoreSelection
     * runs last so the saved indices win over the defaults.
     */
    private void setupWheels() {
        loadProvinces();
        ArrayWheelAdapter<String> provinceAdapter =
                new ArrayWheelAdapter<String>(this, provinces);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);

        updateCities();
        updateSelectedCity();
        restoreSelection();
    }

    private void restoreSelection() {
        if (!"".equals(savedProvinceAndCities)) {
            // For example "3-1" selects province 3, then city 1; the province is set first because
            // the city list depends on it.
            String[] split = savedProvinceAndCities.split("-");
            provinceWheel.setCurrentItem(Integer.parseInt(split[0]));
            cityWheel.setCurrentItem(Integer.parseInt(split[1]));
        }

    }

    @Override
    public void onChanged(final WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateSelectedCity();
        }
    }


    private void updateSelectedCity() {
        cityIndex = cityWheel.getCurrentItem();
        String[] provinceCities = cities.get(selectedProvince);
        // A province with no entry in cities gives an empty selectedCity.
        selectedCity = provinceCities == null ? "" : provinceCities[cityIndex];
        String[] areas = districts.get(selectedCity);
    }

    private void updateCities() {
        provinceIndex = provinceWheel.getCurrentItem();
        selectedProvince = provinces[provinceIndex];
        String[] citysPre = cities.get(selectedProvince);
        // A single blank entry keeps the city wheel non-empty, so index 0 stays valid.
        String[] citys = citysPre == null ? new String[]{""} : citysPre;
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, citys));
        // Resetting to 0 keeps the city index within the new, possibly shorter list.
        cityWheel.setCurrentItem(0);
        updateSelectedCity();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                MobclickAgent.onEvent(this,"find_time");
                int skuId = PreferenceHelper.get(getApplicationContext(),"skuId",7);
                Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
                if (skuId == 7) {
                    intent.putExtra("topicId", 174659);
                } else if (skuId == 351) {
                    intent.putExtra("topicId", 220151);
                }
                intent.putExtra("isPingLun", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_save:
                String user_id = PreferenceHelper.get(AreaPickerActivity.this, "User_id", "");
                // The exam date is written only when all three extras are present, which holds
                // when this screen is opened by AlertTimeActivity's save.
                if (!"".equals(selectedProvince) && selectedProvince != null) {
                    String str_test_time_year = getIntent().getStringExtra("test_time_year");
                    String str_test_time_monthOfYear = getIntent().getStringExtra("test_time_monthOfYear");
                    String str_test_time_dayOfMonth = getIntent().getStringExtra("test_time_dayOfMonth");
                    if (str_test_time_year != null && str_test_time_monthOfYear != null && str_test_time_dayOfMonth != null) {
                        PreferenceHelper.put(AreaPickerActivity.this, user_id + "-test_time_year", str_test_time_year);
                        PreferenceHelper.put(AreaPickerActivity.this, user_id + "-test_time_monthOfYear", str_test_time_monthOfYear);
                        PreferenceHelper.put(AreaPickerActivity.this, user_id + "-test_time_dayOfMonth", str_test_time_dayOfMonth);
                    }

                    PreferenceHelper.put(AreaPickerActivity.this, user_id + "-UserProviceName", selectedProvince);
                    PreferenceHelper.put(AreaPickerActivity.this, user_id + "-UserCitiesName", selectedCity);
                } else {
                    PreferenceHelper.put(AreaPickerActivity.this, user_id + "-UserProviceName", "");
                   ToastUtils.show(AreaPickerActivity.this, "设置失败", Toast.LENGTH_SHORT);
                }
                // The wheel indices are stored and HomeActivity is opened in both branches, even
                // after the failure toast.
                PreferenceHelper.put(AreaPickerActivity.this, "SaveProvinceAndCities", provinceIndex + "-" + cityIndex);
                ActivityLauncher.start(getApplicationContext(),HomeActivity.class);
                finish();
                break;
        }
    }
}
