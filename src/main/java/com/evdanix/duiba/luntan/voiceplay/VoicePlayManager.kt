package com.evdanix.duiba.luntan.voiceplay

import android.media.AudioManager
import android.media.MediaPlayer
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.mediaPlayerUrls
import com.evdanix.duiba.luntan.voiceplay.model.NoNetCompleteEvent
import duia.com.shejijun.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/** The app's one radio player: Android's MediaPlayer streaming a lesson's url, each lesson's position kept. */
enum class VoicePlayManager {
    Instance;

    /** A lesson's position is kept in the preferences under KeyPrefix + its url. */
    val KeyPrefix = "voicePlayPosition_"
    /** The position of a lesson not played yet. */
    val DefaultUrl = 0

    val player = Player()

    inner class Player {
        var mediaPlayer: MediaPlayer? = null
            private set
        /** Whether mediaPlayer has finished preparing; until then its prepared listener starts it. */
        private var prepared = false

        /** Plays the lesson of VoicePlayState. */
        fun play(onReady: (MediaPlayer, Boolean) -> Unit) = play(VoicePlayState.getPlayUrl(), onReady)

        /**
         * Goes on with url if it is the one loaded (alreadyRelease false), which starts itself if it
         * is still preparing; else releases the player
         * and loads url from its kept position, telling onReady once it plays (alreadyRelease true).
         */
        fun play(url: String?, onReady: (MediaPlayer, Boolean) -> Unit) {
            val current = mediaPlayer
            if (current != null && url == mediaPlayerUrls[current]) {
                if (prepared) {
                    current.start()
                    onReady(current, false)
                }
                return
            }
            release()
            if (url == null) {
                return
            }
            VoicePlayState.setPlayUrl(url)
            val mp = MediaPlayer()
            mediaPlayer = mp
            mediaPlayerUrls[mp] = url
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setOnPreparedListener {
                prepared = true
                val position by DelegatesExt.preference(ApplicationHelper.mAppContext, KeyPrefix + url, DefaultUrl)
                if (position > 0) {
                    it.seekTo(position)
                }
                it.start()
                onReady(it, true)
                EventBus.getDefault().post(VoicePlayOpenEvent())
            }
            mp.setOnCompletionListener {
                keep(url, 0)
                EventBus.getDefault().post(if (NetworkUtils.isNetworkAvailable(ApplicationHelper.mAppContext)) VoicePlayStopEvent() else NoNetCompleteEvent())
            }
            try {
                mp.setDataSource(url)
                mp.prepareAsync()
            } catch (e: IOException) {
                release()
            }
        }

        /** Goes on with the loaded lesson once it is prepared, or loads the one of VoicePlayState. */
        fun resume(onReady: (MediaPlayer, Boolean) -> Unit) {
            val current = mediaPlayer
            if (current == null) {
                play(onReady)
            } else if (prepared) {
                current.start()
                onReady(current, false)
            }
        }

        fun start() {
            if (prepared) {
                mediaPlayer?.start()
            }
        }

        fun pause() {
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.pause()
                }
                keep(mediaPlayerUrls[it], it.currentPosition)
            }
        }

        fun seekTo(position: Int) {
            mediaPlayer?.seekTo(position)
        }

        /** Lets the player go; the lesson's position stays as last kept (at a pause). */
        fun release() {
            mediaPlayer?.release()
            mediaPlayer = null
            prepared = false
        }

        private fun keep(url: String?, position: Int) {
            if (url != null) {
                var kept by DelegatesExt.preference(ApplicationHelper.mAppContext, KeyPrefix + url, DefaultUrl)
                kept = position
            }
        }
    }
}
