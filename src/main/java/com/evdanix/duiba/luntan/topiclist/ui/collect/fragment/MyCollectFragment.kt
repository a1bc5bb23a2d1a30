/*
 * Shows four collection pages in a ViewPager, with a NavigationTabStrip as the tabs. Each page
 * fragment is built lazily through its provider's create() and collected into a fixed list, and
 * the adapter pages through that list. The list order must match the four titles set in
 * handleView. business() first stores whose collections to show in UserHelper. Then it attaches
 * the adapter, keeps every page alive and binds the tab strip to the pager.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect.fragment

import android.support.v4.view.ViewPager
import android.view.View
import com.evdanix.duiabang.mainpage.mine.collect.adapter.ViewPagerAdapter
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectExerciseFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectNewsFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity

class MyCollectFragment : BaseFragment() {

    private val collectPostFragment: BaseFragment by lazy {
        PostFragmentProvider.create()
    }
    private val collectExerciseFragment: CollectExerciseFragment by lazy {
        ExerciseFragmentProvider.create()
    }
    private val collectNewsFragment: CollectNewsFragment by lazy {
        NewsFragmentProvider.create()
    }
    private val collectRadioFragment: CollectRadioFragment by lazy {
        RadioFragmentProvider.create()
    }

    /**
     * The position in this list is the tab index, so adding or reordering a page means changing
     * the titles in handleView to match.
     */
    private val collectFragments by lazy {
        arrayListOf<BaseFragment>(
                collectPostFragment,
                collectExerciseFragment,
                collectNewsFragment,
                collectRadioFragment
        )
    }

    private val collectAdapter by lazy {
        ViewPagerAdapter(childFragmentManager, collectFragments)
    }

    override fun setLayoutRes(): Int {
        // The layout depends on the host. Inside MyCollectActivity one layout is used, and when
        // embedded in any other activity the other one is used.
        return if (activity is MyCollectActivity) {
            R.layout.lt_fragment_my_collect
        } else {
            R.layout.lt_fragment_my_collect_not_lt_collectactivity
        }

    }


    override fun handleView() {
        view!!.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip)?.setTitles("帖子", "活动", "辅材", "电台")

    }

    override fun business() {
        // The arguments are null when the fragment is created without a bundle, and getLong
        // returns 0 for a missing key. Both cases, like any id of 0 or less, fall through to the
        // current user.
        val mOtherUserId = arguments?.getLong(MyCollectActivity.getOtherUserId())
        if (mOtherUserId != null && mOtherUserId > 0) {
            // The uid goes into UserHelper rather than into the pages' arguments. It is shared
            // state, so the last business() call to run decides its value.
            UserHelper.setPOST_PERSON_UID(mOtherUserId)
        } else {
            UserHelper.setPOST_PERSON_UID(UserHelper.getUSERID())
        }
        view!!.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)?.adapter = collectAdapter
        // With only four pages, a limit of 4 keeps every page fragment attached while swiping, so
        // none is torn down and rebuilt.
        view!!.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)?.offscreenPageLimit = 4
        view!!.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)?.let {
            view!!.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip)?.setViewPager(it)
        }
    }

    override fun click(view: View) {
    }
}
