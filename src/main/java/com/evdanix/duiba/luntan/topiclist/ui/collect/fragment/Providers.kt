/*
 * Factory objects that each build one tab fragment of the collection. Only PostFragmentProvider
 * declares BaseFragment as its return type; the other three return their concrete fragment type.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect.fragment

import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectExerciseFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectListFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectNewsFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment

/** The collection's tabs. */
object PostFragmentProvider {
    fun create(): BaseFragment = CollectListFragment()
}

object ExerciseFragmentProvider {
    fun create() = CollectExerciseFragment()
}

object NewsFragmentProvider {
    fun create() = CollectNewsFragment()
}

object RadioFragmentProvider {
    fun create() = CollectRadioFragment()
}
