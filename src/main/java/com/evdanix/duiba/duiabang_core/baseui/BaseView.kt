package com.evdanix.duiba.duiabang_core.baseui

import android.content.Context

/** What every view contract of the forum offers its presenter. */
interface BaseView {
    fun mContext(): Context
    fun showLodding()
    fun dismissLodding()
    fun showNoNetPlaceholder(throwable: Throwable)
    fun showNoDataPlaceholder(throwable: Throwable)
    fun showWrongStatePlaceholder(throwable: Throwable)
}
