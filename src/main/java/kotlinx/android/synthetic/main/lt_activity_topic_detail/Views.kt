// The views of layout lt_activity_topic_detail as the screens name them (what kotlin-android-extensions made).
package kotlinx.android.synthetic.main.lt_activity_topic_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.ScrollListennerWebView
import com.example.liangchi.animation.TopicDetailScaleTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The web view and its refresh wrapper are typed as their own classes, so callers reach their
 * methods without a cast; each read repeats the findViewById search.
 */
val Activity.lt_activity_topic_detail_reply_layout_wv_layout: ScrollListennerWebView get() = findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_layout)
val Activity.lt_activity_topic_detail_reply_layout_wv_srl: SmartRefreshLayout get() = findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_srl)
val Activity.lt_topic_detail_tool_bar_back_itv: View get() = findViewById(R.id.lt_topic_detail_tool_bar_back_itv)
/**
 * GiftPickerTest waits for this layout to turn VISIBLE before it taps the dashang layout.
 */
val Activity.lt_activity_topic_detail_opration_layout: View get() = findViewById(R.id.lt_activity_topic_detail_opration_layout)
val Activity.lt_activity_topic_detail_opration_top_line: View get() = findViewById(R.id.lt_activity_topic_detail_opration_top_line)
val Activity.lt_activity_topic_detail_xn_sdv: View get() = findViewById(R.id.lt_activity_topic_detail_xn_sdv)
/**
 * Typed TopicDetailScaleTextView, so reading it where the layout holds another class under this id
 * throws ClassCastException.
 */
val Activity.lt_activity_topic_detail_reply_count_tv: TopicDetailScaleTextView get() = findViewById(R.id.lt_activity_topic_detail_reply_count_tv)
val Activity.lt_activity_topic_detail_share_layout: LinearLayout get() = findViewById(R.id.lt_activity_topic_detail_share_layout)
