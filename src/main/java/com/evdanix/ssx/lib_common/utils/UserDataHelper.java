/*
 * Keeps a set of booked class ids for each product and user, as a comma-separated string in the
 * module's preferences. It also reads the name that SkuHelper stored for the chosen product.
 * saving reads the whole set, adds one id and writes it all back.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.ssx.lib_common.AppConfig;

import java.util.HashSet;

/** What the user did on this device: the classes booked per product and user. */
public class UserDataHelper {
    /**
     * A single shared instance that holds no state of its own; all data lives in preferences.
     */
    private static final UserDataHelper INSTANCE = new UserDataHelper();

    public static UserDataHelper getInstance() {
        return INSTANCE;
    }

    public HashSet<Integer> getAppointedClassIds(int sku, String userId) {
        HashSet<Integer> ids = new HashSet<>();
        // The stored value looks like "12,7,". split drops the trailing empty piece, while an
        // absent key ("") yields one empty piece, which is skipped below.
        for (String id : SpUtils.getString(AppConfig.getInstance().getContext(), key(sku, userId), "").split(",")) {
            if (!id.isEmpty()) {
                // A piece that is not a number makes Integer.valueOf throw NumberFormatException.
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    public void saveAppointedClassId(Context context, String userId, int id) {
        // The product comes from AppConfig, so an id is always filed under the current product.
        int sku = AppConfig.getInstance().getSkuId();
        HashSet<Integer> ids = getAppointedClassIds(sku, userId);
        // As a set, an id already booked is kept only once.
        ids.add(id);
        StringBuilder joined = new StringBuilder();
        for (Integer one : ids) {
            // Each id is followed by a comma, e.g. {7, 12} is written as "7,12,", which the reader
            // above splits back.
            joined.append(one).append(',');
        }
        SpUtils.putString(context, key(sku, userId), joined.toString());
    }

    /** The name of the chosen category's product, as SkuHelper kept it. */
    public String getSkuName(Context context) {
        return SpUtils.getString(context, "ssx_sku_name_" + AppUtils.getSelectedSku(context), "");
    }

    private static String key(int sku, String userId) {
        // For example, sku 3 and user "u9" give "ssx_appointed_3_u9".
        return "ssx_appointed_" + sku + "_" + userId;
    }
}
