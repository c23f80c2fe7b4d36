package com.mivorio.dev649829.app796544;

/** Events of the audio playback service. */
final class PlaybackEvents {
	enum Event {
		/**
		 * The name is used as written, so name() gives "Paused".
		 */
		Paused
	}

	private PlaybackEvents() {
	}
}
