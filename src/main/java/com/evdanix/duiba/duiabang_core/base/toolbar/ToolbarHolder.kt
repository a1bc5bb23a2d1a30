package com.evdanix.duiba.duiabang_core.base.toolbar

import android.support.v7.widget.Toolbar

/** A screen with a toolbar whose navigation button may go back. */
interface ToolbarHolder {
    val toolbar: Toolbar

    fun enableHomeAsUp(up: () -> Unit) {
        toolbar.setNavigationOnClickListener { up() }
    }
}
