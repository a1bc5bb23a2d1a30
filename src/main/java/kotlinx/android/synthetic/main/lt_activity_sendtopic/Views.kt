// The views of layout lt_activity_sendtopic as the screens name them (what kotlin-android-extensions made).
package kotlinx.android.synthetic.main.lt_activity_sendtopic

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evdanix.duiba.base_core.view.SoftKeyboardListennerRelativeLayout
import com.evdanix.duiba.luntan.R

/**
 * Each property searches the activity's view tree again on every read, since nothing is cached;
 * reading before setContentView, or in an activity whose layout lacks the id, finds no view.
 */
val Activity.lt_sendtioic_title: EditText get() = findViewById(R.id.lt_sendtioic_title)
val Activity.lt_sendtioic_content: EditText get() = findViewById(R.id.lt_sendtioic_content)
val Activity.lt_sendtopictitlenum: TextView get() = findViewById(R.id.lt_sendtopictitlenum)
val Activity.lt_sendtopiccontentnum: TextView get() = findViewById(R.id.lt_sendtopiccontentnum)
/**
 * lt_sendtopic_title and lt_sendtioic_title are separate ids, the first a TextView and the second
 * the EditText above; use them spelled as they stand.
 */
val Activity.lt_sendtopic_title: TextView get() = findViewById(R.id.lt_sendtopic_title)
val Activity.lt_sendtopic_push: TextView get() = findViewById(R.id.lt_sendtopic_push)
val Activity.send_audio_text: TextView get() = findViewById(R.id.send_audio_text)
val Activity.send_face_text: TextView get() = findViewById(R.id.send_face_text)
val Activity.text_audio_time_above: TextView get() = findViewById(R.id.text_audio_time_above)
/**
 * The properties typed plain View give only View's methods; a caller that needs a subclass must
 * change the declared type, since findViewById takes its cast from it.
 */
val Activity.lt_sendtioic_title_layout: View get() = findViewById(R.id.lt_sendtioic_title_layout)
val Activity.lt_sendtopic_back_view: View get() = findViewById(R.id.lt_sendtopic_back_view)
val Activity.lt_sendtopic_push_view: View get() = findViewById(R.id.lt_sendtopic_push_view)
val Activity.send_topic_foot_layout: View get() = findViewById(R.id.send_topic_foot_layout)
val Activity.send_audio: View get() = findViewById(R.id.send_audio)
val Activity.send_face: View get() = findViewById(R.id.send_face)
val Activity.send_audio_text_hongdian: View get() = findViewById(R.id.send_audio_text_hongdian)
val Activity.text_audio_time_above_relative: View get() = findViewById(R.id.text_audio_time_above_relative)
val Activity.lt_framelayout_verify: View get() = findViewById(R.id.lt_framelayout_verify)
val Activity.send_faceaudio_icon_yy: View get() = findViewById(R.id.send_faceaudio_icon_yy)
val Activity.send_news_pic_acc_face_fm_layout: ViewGroup get() = findViewById(R.id.send_news_pic_acc_face_fm_layout)
/**
 * The root is cast to SoftKeyboardListennerRelativeLayout on read, so a layout whose view with
 * this id has another class fails with ClassCastException there.
 */
val Activity.lt_send_topic_root_layout: SoftKeyboardListennerRelativeLayout get() = findViewById(R.id.lt_send_topic_root_layout)
