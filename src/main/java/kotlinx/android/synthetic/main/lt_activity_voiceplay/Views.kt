// The views of layout lt_activity_voiceplay as the screens name them (what kotlin-android-extensions made).
package kotlinx.android.synthetic.main.lt_activity_voiceplay

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Each read searches the view tree afresh, so a caller updating tv_time_played or seekbar_mission
 * on every playback tick can keep the result in a local instead.
 */
val Activity.tv_voiceplay_title: TextView get() = findViewById(R.id.tv_voiceplay_title)
val Activity.tv_time_all: TextView get() = findViewById(R.id.tv_time_all)
val Activity.tv_time_played: TextView get() = findViewById(R.id.tv_time_played)
val Activity.diantai_play_lesson_num_tv: TextView get() = findViewById(R.id.diantai_play_lesson_num_tv)
/**
 * A Fresco SimpleDraweeView, so its image is set by URI through Fresco rather than by bitmap.
 */
val Activity.sdv_voice_image: SimpleDraweeView get() = findViewById(R.id.sdv_voice_image)
val Activity.sdv_playorpausebt: View get() = findViewById(R.id.sdv_playorpausebt)
val Activity.seekbar_mission: SeekBar get() = findViewById(R.id.seekbar_mission)
val Activity.rl_gift: View get() = findViewById(R.id.rl_gift)
val Activity.rl_gotodetail: View get() = findViewById(R.id.rl_gotodetail)
val Activity.ll_back: View get() = findViewById(R.id.ll_back)
val Activity.tv_if_share: View get() = findViewById(R.id.tv_if_share)
val Activity.voiceplay_toolbar: View get() = findViewById(R.id.voiceplay_toolbar)
/**
 * iv_blur is a plain ImageView, unlike sdv_voice_image, so it takes bitmaps or drawables directly.
 */
val Activity.iv_blur: ImageView get() = findViewById(R.id.iv_blur)
