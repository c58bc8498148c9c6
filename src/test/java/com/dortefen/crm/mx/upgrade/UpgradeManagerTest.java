package com.dortefen.crm.mx.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A confirmed upgrade: the release's package is downloaded and, its fingerprint matching, offered
 * for installation; its notification then shows the finished view, even when progress updates were
 * still waiting for the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private AppUpgradeInfo release(String body) throws Exception {
		server = new CrmServer().reply("/download/crm-1.1.apk", body);
		server.startKit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppUpgradeInfo info = new AppUpgradeInfo();
		info.setApp_name("crm");
		info.setVersion_code(2);
		info.setUpgrade_url(server.url() + "/download/crm-1.1.apk");
		info.setFingerprint(String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.UTF_8)))));
		return info;
	}

	@Test
	public void confirmedUpgradeDownloadsThePackageAndOffersItsInstall() throws Exception {
		AppUpgradeInfo info = release("package 1.1");
		Application app = RuntimeEnvironment.getApplication();

		new UpgradeManager(app, info).startUpgrade();
		CrmServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/crm_version_2.apk"));
	}

	@Test
	public void finishedUpgradeKeepsTheFinishedView() throws Exception {
		AppUpgradeInfo info = release("package 1.1 ".repeat(500));
		Application app = RuntimeEnvironment.getApplication();
		// The download runs to its end before the main thread takes its queued updates.
		ExecutorService worker = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(worker);

		new UpgradeManager(app, info).startUpgrade();
		worker.shutdown();
		worker.awaitTermination(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		View shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(UpgradeManager.NOTIFICATION_ID)
				.contentView.apply(app, new FrameLayout(app));
		assertEquals(View.GONE, shown.findViewById(R.id.downloading_bar).getVisibility());
	}
}
