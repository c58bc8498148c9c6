package com.welbefen.kit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The kit's voice player: once a clip has played to its end the player is idle again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {

	@Test
	public void finishedPlaybackLeavesThePlayerIdle() throws Exception {
		File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "42.amr");
		new FileOutputStream(clip).close();
		AudioPlayer player = new AudioPlayer();
		player.setAudioFile(clip);
		player.startPlay(AudioManager.STREAM_MUSIC, 0);
		assertTrue(player.isPlaying());

		MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");
		shadowOf(mediaPlayer).invokeCompletionListener();
		assertFalse(player.isPlaying());
	}
}
