package com.evdanix.duiba.luntan.voiceplay

/** The radio player started a lesson. */
class VoicePlayOpenEvent

/** The radio player went on after a pause. */
class VoicePlayResumeEvent

/** The radio player stopped: paused or at the end. */
class VoicePlayStopEvent
