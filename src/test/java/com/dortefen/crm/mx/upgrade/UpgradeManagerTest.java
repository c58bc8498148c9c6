package com.dortefen.crm.mx.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.dortefen.crm.CrmServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A confirmed upgrade: the release's package is downloaded and, its fingerprint matching, offered
 * for installation.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void confirmedUpgradeDownloadsThePackageAndOffersItsInstall() throws Exception {
		server = new CrmServer().reply("/download/crm-1.1.apk", "package 1.1");
		server.startKit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppUpgradeInfo info = new AppUpgradeInfo();
		info.setApp_name("crm");
		info.setVersion_code(2);
		info.setUpgrade_url(server.url() + "/download/crm-1.1.apk");
		info.setFingerprint(String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest("package 1.1".getBytes(StandardCharsets.UTF_8)))));
		Application app = RuntimeEnvironment.getApplication();

		new UpgradeManager(app, info).startUpgrade();
		CrmServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/crm_version_2.apk"));
	}
}
