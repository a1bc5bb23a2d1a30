package com.evdanix.duiba.base_core.global.config

import android.content.Context
import com.helper.PreferenceHelper
import duia.com.shejijun.application.SoftApplication
import duia.com.shejijun.utils.AccountUtils

/** The signed-in user, read from the app's account ("is_login", "User_*" preferences). */
object UserHelper {
    /** The user's id; 0 when nobody is signed in. */
    @get:JvmName("userId")
    val USERID: Long
        get() = if (AccountUtils.isLoggedIn()) PreferenceHelper.getString(ApplicationHelper.mAppContext, "User_id", "").toLongOrNull() ?: 0L else 0L

    fun getUSERID(): Long = USERID

    /** What the forum pages sign in with: the account's token. */
    val PASSWORD: String
        get() = AccountUtils.getToken()

    @JvmField
    var USER_IS_SKUVIP = false

    /** Whose posts and collection the forum's lists show. */
    @JvmField
    var POST_PERSON_UID = 0L

    fun setPOST_PERSON_UID(uid: Long) {
        POST_PERSON_UID = uid
    }
}

/** Which app of the family this is; 4 is the one with notes. */
object AppTypeHelper {
    @JvmField
    var APP_TYPE = 1
}

/** The product (sku) group the forum shows. */
object SkuHelper {
    @get:JvmName("groupId")
    val GROUP_ID: Int
        get() = PreferenceHelper.get(ApplicationHelper.mAppContext, "skuId", 7)

    fun getGROUP_ID(): Int = GROUP_ID
}

object ApplicationHelper {
    val mAppContext: Context
        get() = SoftApplication.instance
}

object CustomerServiceHelper {
    @JvmField
    var IS_NEAD_CUSTOMER_SERVICE = true
    @JvmField
    var IS_DIFF_VIP = false
}

object ShareHelper {
    @JvmField
    var IS_NEAD_SHARE = true
}

object ApkLevelHelper {
    const val APK_LEVEL_RELEASE = 1
    const val APK_LEVEL_DEBUG = 0
    @JvmField
    var APK_LEVEL = APK_LEVEL_RELEASE
}
