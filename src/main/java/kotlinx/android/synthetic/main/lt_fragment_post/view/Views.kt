// The views of layout lt_fragment_post inside a view, as the fragment names them (what kotlin-android-extensions made).
package kotlinx.android.synthetic.main.lt_fragment_post.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.evdanix.duiba.luntan.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val View.fragment_mine_post_refresh_layout: SmartRefreshLayout get() = findViewById(R.id.fragment_mine_post_refresh_layout)
val View.fragment_mine_post_rv: RecyclerView get() = findViewById(R.id.fragment_mine_post_rv)
