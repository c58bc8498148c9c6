package com.welbefen.kit;

import android.media.MediaPlayer;

/**
 * Resets status to idle, then forwards the completion to the outside listener when one is set.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer player;

	PlaybackCompletionListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		player.status = AudioPlayer.STATUS_IDLE;
		if (player.completionListener != null) {
			player.completionListener.onCompletion(mediaPlayer);
		}
	}
}
