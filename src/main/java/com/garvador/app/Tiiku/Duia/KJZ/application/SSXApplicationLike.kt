package com.garvador.app.Tiiku.Duia.KJZ.application

import android.content.Context
import duia.com.shejijun.application.SoftApplication

/** The running application as the module's context. */
object SSXApplicationLike {
    val ssxApplication: Context
        get() = SoftApplication.instance
}
