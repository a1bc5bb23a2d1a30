// The views of layout lt_fragment_my_reply as the screens name them (what kotlin-android-extensions made).
package kotlinx.android.synthetic.main.lt_fragment_my_reply

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evdanix.duiba.luntan.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.fragment_mine_reply_refresh_layout: SmartRefreshLayout get() = find(R.id.fragment_mine_reply_refresh_layout)
val Fragment.fragment_mine_reply_rv: RecyclerView get() = find(R.id.fragment_mine_reply_rv)
