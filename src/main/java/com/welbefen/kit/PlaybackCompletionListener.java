package com.welbefen.kit;

import android.media.MediaPlayer;

/**
 * Resets status to idle only when an outside listener is set, then forwards the completion to it.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer player;

	PlaybackCompletionListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (player.completionListener != null) {
			player.status = AudioPlayer.STATUS_IDLE;
			player.completionListener.onCompletion(mediaPlayer);
		}
	}
}
