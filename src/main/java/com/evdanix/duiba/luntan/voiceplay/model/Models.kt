package com.evdanix.duiba.luntan.voiceplay.model

/** The texts a radio lesson is shared with. */
class ShareInfo(var shareTitle: String? = null, var shareDes: String? = null)

/** The audio stopped at its end while there was no network. */
class NoNetCompleteEvent
