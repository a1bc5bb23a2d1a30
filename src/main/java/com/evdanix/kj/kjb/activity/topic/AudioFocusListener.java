package com.evdanix.kj.kjb.activity.topic;

import android.media.AudioManager;

/** Holds the audio focus the paused topic takes; a change needs nothing of it. */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	AudioFocusListener(NewsDetailActivity activity) {
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
