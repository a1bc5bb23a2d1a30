package com.garvador.app.Tiiku.Duia.KJZ.utils

import android.content.Context
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean
import com.evdanix.ssx.lib_common.utils.AppUtils

/** What the app keeps on the device, as the module reads it. */
object StorageUtils {
    /** The course the user chose from the kept course list, or an empty one (no forum group) before a choice. */
    fun getBigMainBean(context: Context): BigMainBean =
            AppUtils.getBigMainList(context)?.firstOrNull { it.id == AppUtils.getSelectedMainId(context) } ?: BigMainBean()
}
