/*
 * Singleton that plays one audio file at a time through an Android MediaPlayer and tracks an idle
 * or playing status. Callers set the file and earpiece mode, then call startPlay, which releases
 * the current player, builds a new MediaPlayer, picks the stream type, and prepares and starts it
 * synchronously. On completion the shared PlaybackCompletionListener sets status back to idle and
 * forwards the event to the listener set through setOnCompletionListener.
 */
package com.welbefen.kit;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;

public class AudioPlayer {

	private static AudioPlayer instance;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private File audioFile;
	private boolean earpieceMode = false;
	int status;
	public static int STATUS_IDLE = 0;
	public static int STATUS_PLAYING = 1;
	MediaPlayer.OnCompletionListener completionListener;
	/**
	 * Every MediaPlayer that startPlay creates gets this one dispatcher, so its completion always
	 * resets the status before reaching the outside listener.
	 */
	private MediaPlayer.OnCompletionListener completionDispatcher = new PlaybackCompletionListener(this);

	public static AudioPlayer getInstance() {
		if (instance == null)
			instance = new AudioPlayer();

		return instance;
	}

	private void playFile(int position) {
		try {
			// The file is opened as a stream and handed over by descriptor; prepare blocks until
			// the data is ready.
			mediaPlayer.setDataSource(new FileInputStream(audioFile).getFD());
			mediaPlayer.prepare();
			// Only positive offsets seek, so 0 or a negative value starts from the beginning.
			if (position > 0)
				mediaPlayer.seekTo(position);
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getPlaybackPosition() {
		if (!isPlaying()) {
			return -1;
		}

		return mediaPlayer.getCurrentPosition();
	}

	public void releasePlayer() {
		if (mediaPlayer == null || status == STATUS_IDLE)
			return;

		status = STATUS_IDLE;

		try {
			mediaPlayer.stop();
			mediaPlayer.release();
		} catch (Exception e) {
			// ignore.
		}
	}

	public void setAudioFile(File audioFile) {
		this.audioFile = audioFile;
	}

	public void setEarpieceMode(boolean earpieceMode) {
		this.earpieceMode = earpieceMode;
	}

	public int getStatus() {
		return status;
	}

	public final boolean isPlaying() {
		return mediaPlayer == null | status == STATUS_PLAYING;
	}

	public void startPlay(int streamMode, int position) {
		if (mediaPlayer == null)
			return;

		if (audioFile == null)
			return;

		try {
			releasePlayer();
			// A released MediaPlayer cannot be reused, so each play builds a new one.
			mediaPlayer = new MediaPlayer();
			status = STATUS_PLAYING;
			mediaPlayer.setOnCompletionListener(completionDispatcher);
			// Earpiece mode overrides the caller's streamMode with the voice-call stream.
			if (earpieceMode)
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			else
				mediaPlayer.setAudioStreamType(streamMode);

			playFile(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
