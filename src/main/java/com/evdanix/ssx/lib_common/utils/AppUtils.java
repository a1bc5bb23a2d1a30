/*
 * Reads and writes the module's stored choices in the shared preferences through SpUtils, such as
 * the product, the course and the subject. The course list is stored as Gson JSON. A missing key
 * gives each getter's default, and -1 or "-1" means nothing is chosen yet.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The module's choices kept in the app's preferences: the product, the category, the subject. */
public class AppUtils {
    private static final Gson GSON = new Gson();

    /** The product chosen on the main program's start. */
    public static int getSkuId(Context context) {
        // An absent key gives product 7.
        return SpUtils.getInt(context, "skuId", 7);
    }

    public static int getVideoSkuId(Context context) {
        return SpUtils.getInt(context, "ssx_visku", 1);
    }

    public static String getAppId(Context context) {
        // The value comes from AppConfig's app type as a decimal string, not from preferences.
        return String.valueOf(AppConfig.getInstance().getAppType());
    }

    public static void saveBigMainList(Context context, List<BigMainBean> list) {
        SpUtils.putString(context, "ssx_big_main_list", GSON.toJson(list));
    }

    public static List<BigMainBean> getBigMainList(Context context) {
        // An absent key gives "[]", which parses to an empty list.
        List<BigMainBean> list = GSON.fromJson(SpUtils.getString(context, "ssx_big_main_list", "[]"),
                new TypeToken<List<BigMainBean>>() { }.getType());
        // Gson returns null for an empty stored string, and this guard turns that into an empty
        // list, so callers never get null.
        return list == null ? new ArrayList<BigMainBean>() : list;
    }

    public static int getSelectedSku(Context context) {
        return SpUtils.getInt(context, "ssx_sku", -1);
    }

    public static void saveSelectedSku(Context context, int sku) {
        SpUtils.putInt(context, "ssx_sku", sku);
    }

    public static int getSelectedMainId(Context context) {
        return SpUtils.getInt(context, "ssx_main_id", -1);
    }

    public static void saveSelectedMainId(Context context, int id) {
        SpUtils.putInt(context, "ssx_main_id", id);
    }

    public static String getSelectedSubjectId(Context context) {
        // The subject id is kept as a string, unlike the product and course ids.
        return SpUtils.getString(context, "ssx_subject_id", "-1");
    }

    public static String getSubjectName(Context context) {
        return SpUtils.getString(context, "ssx_subject_name", "");
    }

    public static void saveUserSpecialArea(int sku, int userId, UserSpecialArea area) {
        // Each product and user gets its own key, e.g. sku 3 and user 12 give
        // "ssx_special_area_3_12". The application context comes from AppConfig, not from a
        // parameter.
        SpUtils.putString(AppConfig.getInstance().getContext(), "ssx_special_area_" + sku + "_" + userId, GSON.toJson(area));
    }

    public static void saveSpecialAreaFlag(Context context, int userId, Boolean open) {
        // A null open is stored as false.
        SpUtils.putBoolean(context, "ssx_special_area_flag_" + userId, Boolean.TRUE.equals(open));
    }
}
