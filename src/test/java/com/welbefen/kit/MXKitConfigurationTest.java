package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The kit's configuration as the application builds it at start-up: given hosts and cache folder,
 * every other path and option filled with its default, and the image cache folder made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MXKitConfigurationTest {

	@Test
	public void unsetOptionsTakeDefaultsUnderTheGivenCacheFolder() {
		Context ctx = RuntimeEnvironment.getApplication();
		MXKitConfiguration config = new MXKitConfiguration.Builder(ctx)
				.hostOptions("http://127.0.0.1:8080", "tcp://127.0.0.1:1883")
				.sdCardCacheFolder("/welbefen")
				.debug(true)
				.build();
		String root = config.getSdCardRoot() + "/welbefen";

		assertEquals("http://127.0.0.1:8080", config.getServerHost());
		assertEquals("tcp://127.0.0.1:1883", config.getPushHost());
		assertEquals("password", config.getGrantType());
		assertEquals("/data/data/" + ctx.getPackageName(), config.getAppRomCache());
		assertEquals(root + "/cache", config.getCacheRoot());
		assertEquals(root + "/cache/image_engine", config.getImageEnginePath());
		assertEquals(root + "/download/", config.getDownloadFileRoot());
		assertEquals(root + "/crash_log/", config.getCrashLogRoot());
		assertTrue(new File(config.getImageEnginePath()).isDirectory());
		assertTrue(config.isContactOcu());
		assertFalse(config.isMxMail());
		assertTrue(config.isDebug());
	}
}
