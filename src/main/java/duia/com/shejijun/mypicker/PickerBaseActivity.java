package duia.com.shejijun.mypicker;

import android.app.Activity;

import duia.com.shejijun.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the provinces and their cities for a picker screen, read from the "province_cities"
 * array, each item "province:city,city,...".
 */
public class PickerBaseActivity extends Activity {
    protected String[] provinces;
    protected Map<String, String[]> cities = new HashMap<String, String[]>();
    /** The districts of each city; the array holds none. */
    protected Map<String, String[]> districts = new HashMap<String, String[]>();
    protected String selectedProvince;
    protected String selectedCity;

    protected void loadProvinces() {
        String[] items = getResources().getStringArray(R.array.province_cities);
        provinces = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            String[] parts = items[i].split(":");
            provinces[i] = parts[0];
            cities.put(parts[0], parts[1].split(","));
        }
        selectedProvince = provinces.length > 0 ? provinces[0] : null;
    }
}
