/*
 * Input panels for composing a topic: a grid of faces, a recorder and a picture picker. They reach
 * the composer through listeners and EventBus. AudioFragment and SelPicFragment extend
 * VerifiedPanel, which posts SelectPic with showVerify 2 to ask for the phone check. It runs
 * onVerified only when an AudioVerifyNotify with isVerify arrives while it waits. Other showVerify
 * codes carry other messages: 0 posts the picture list, 6 the recorder state, 7 a missing record
 * permission, and a received 9 makes the recorder try again.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.utils.FileCacheUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendPicAccFaceBaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/** The face panel: a tap on a face hands its lt_emoji_N name to the listener. */
abstract class FaceFragment : Fragment() {
    interface FaceFragmentListener {
        fun onFaceClick(faceSpannableString: SpannableString)
    }

    abstract fun listener(): FaceFragmentListener?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = GridLayout(inflater.context)
        // Seven columns, so with FACE_COUNT at 21 the grid has exactly three rows.
        grid.columnCount = 7
        for (i in 1..FACE_COUNT) {
            grid.addView(TextView(inflater.context).apply {
                text = "☺$i"
                gravity = Gravity.CENTER
                setPadding(12, 12, 12, 12)
                // listener() is read at tap time, not when the grid is built; when it returns null
                // the tap does nothing.
                setOnClickListener { listener()?.onFaceClick(SpannableString("lt_emoji_$i")) }
            })
        }
        return grid
    }

    companion object {
        const val FACE_COUNT = 21
    }
}

/** The composers' face panel. */
class BaseFaceFragment : FaceFragment() {
    /**
     * Null when the fragment's host is not a SendPicAccFaceBaseActivity, and then face taps are
     * ignored.
     */
    override fun listener() = (activity as? SendPicAccFaceBaseActivity)?.getFaceFragmentListener()
}

/** Base of the panels that send media: the phone must be checked (SelectPic 2, then AudioVerifyNotify) first. */
abstract class VerifiedPanel : Fragment() {
    /**
     * True from the request for the check until the first verified answer, so an AudioVerifyNotify
     * that arrives when this panel did not ask is ignored.
     */
    private var waiting = false

    protected fun whenVerified() {
        waiting = true
        EventBus.getDefault().post(SelectPic(ArrayList()).apply { showVerify = 2 })
    }

    abstract fun onVerified()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerify(event: AudioVerifyNotify) {
        if (waiting && event.isVerify) {
            // Clearing waiting before onVerified means a repeated notification does not run it
            // twice.
            waiting = false
            onVerified()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the isRegistered check avoids a
        // second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/** The recording panel: a tap starts recording (after the phone check), a second tap ends it. */
class AudioFragment : VerifiedPanel() {
    interface AudioRecordListener {
        fun onTimeText(text: String)
        fun onRecordFinished(audioFilePath: String?, audioLenght: Long)
    }

    private var listener: AudioRecordListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startedAt = 0L
    /**
     * Holds stateDefault 0, stateStarting 1 or stateRecording 2; each change goes through
     * setState, so the composer hears it.
     */
    private var state = stateDefault()
    private var button: Button? = null
    /**
     * Reposts itself on the button every second until backFinish removes it. For example, 12500 ms
     * after the start it shows 12".
     */
    private val tick = object : Runnable {
        override fun run() {
            listener?.onTimeText(seconds().toString() + "\"")
            button?.postDelayed(this, 1000)
        }
    }

    fun setListener(listener: AudioRecordListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        button = Button(inflater.context).apply {
            setText(R.string.lt_record_start)
            // Taps during stateStarting are ignored. In stateDefault a tap only asks for the
            // check; recording starts later in onVerified.
            setOnClickListener { if (state == stateRecording()) backFinish() else if (state == stateDefault()) whenVerified() }
        }
        return button!!
    }

    override fun onVerified() {
        // Without RECORD_AUDIO the panel asks its host through showVerify 7 and stops. A later
        // SelectPic with showVerify 9 calls onVerified again.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(SelectPic(ArrayList()).apply { showVerify = 7 })
            return
        }
        setState(stateStarting())
        val dir = FileCacheUtils.getCacheFile(context, "sendicAudio").apply { mkdirs() }
        // The time in the name gives each recording its own file in the cache's sendicAudio
        // folder.
        file = File(dir, "record_" + System.currentTimeMillis() + ".amr")
        // MediaRecorder needs the source, then the output format, then the encoder and file, then
        // prepare before start. The AMR_NB format matches the .amr name.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(file!!.path)
            prepare()
            start()
        }
        // startedAt is set after start, so seconds() counts from when capture began.
        startedAt = SystemClock.elapsedRealtime()
        setState(stateRecording())
        button?.setText(R.string.lt_record_stop)
        // Running tick directly shows 0" at once and schedules the next update.
        tick.run()
    }

    /** Ends a recording under way and hands the file on. */
    fun backFinish() {
        // With no recorder under way this returns at once, so the onDestroy call does nothing when
        // the panel is idle.
        val r = recorder ?: return
        // recorder is cleared first, so a second call returns early.
        recorder = null
        button?.removeCallbacks(tick)
        try {
            r.stop()
        } catch (e: RuntimeException) {
            // stop throws when no audio has been captured yet
        }
        // release runs even when stop threw, so the recorder is always let go.
        r.release()
        setState(stateDefault())
        button?.setText(R.string.lt_record_start)
        // The length is whole seconds measured after stopping; for example, stopping 3.9 s in
        // reports 3.
        listener?.onRecordFinished(file?.path, seconds())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermission(event: SelectPic) {
        // Only showVerify 9 is acted on. Every other code, including the panel's own posts, is
        // ignored here.
        if (event.showVerify == 9) onVerified()
    }

    private fun seconds() = (SystemClock.elapsedRealtime() - startedAt) / 1000

    private fun setState(s: Int) {
        state = s
        // Posts showVerify 6 with the new state in recodeState so the composer can follow the
        // recorder.
        EventBus.getDefault().post(SelectPic(ArrayList()).apply { showVerify = 6; recodeState = s })
    }

    override fun onDestroy() {
        // Ends a recording left running, so the microphone is released and the listener still gets
        // the file.
        backFinish()
        super.onDestroy()
    }

    companion object {
        fun stateDefault() = 0
        fun stateStarting() = 1
        fun stateRecording() = 2
    }
}

/** The picture panel: picks pictures from the gallery (after the phone check) and posts the list (SelectPic 0). */
class SelPicFragment : VerifiedPanel() {
    /**
     * Paths of every picture picked during this fragment's life; each pick adds one, and the whole
     * list is posted again.
     */
    private val pictures = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            Button(inflater.context).apply {
                setText(R.string.lt_pick_picture)
                setOnClickListener { whenVerified() }
            }

    override fun onVerified() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // Results for other request codes, cancelled picks and empty results leave the list
        // unchanged.
        if (requestCode != PICK || resultCode != Activity.RESULT_OK || uri == null) return
        val dir = FileCacheUtils.getCacheFile(context, "sendtopic_pic").apply { mkdirs() }
        val copy = File(dir, "pic_" + System.currentTimeMillis() + ".jpg")
        // Copies the picked content into a file in sendtopic_pic, so the list holds file paths and
        // not content uris.
        context!!.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        pictures.add(copy.path)
        // A copy of the list is posted, so later picks do not change what subscribers received.
        EventBus.getDefault().post(SelectPic(ArrayList(pictures)).apply { showVerify = 0 })
    }

    companion object {
        const val PICK = 31
    }
}
