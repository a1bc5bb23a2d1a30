package com.evdanix.duiba.duiabang_core.util

import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.OnViewClickListener

object ClickBinder {
    /** Routes the view's taps to the listener's click(view). */
    @JvmStatic
    fun bindViewClickLister(view: View?, listener: OnViewClickListener) {
        view?.setOnClickListener { listener.click(it) }
    }
}
