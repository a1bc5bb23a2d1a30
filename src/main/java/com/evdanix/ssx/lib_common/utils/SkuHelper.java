/*
 * Stores each product's name under its own preferences key, so UserDataHelper.getSkuName can read
 * back the chosen product's name.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;

import java.util.ArrayList;

/** Keeps each product's name from the category list. */
public class SkuHelper {

    public static void update(Context context, ArrayList<BigMainBean> list) {
        for (BigMainBean bean : list) {
            // Uses one key per product, e.g. sku 5 gives "ssx_sku_name_5". A later list overwrites
            // the name of the same sku.
            SpUtils.putString(context, "ssx_sku_name_" + bean.getSku(), bean.getSkuName());
        }
    }
}
