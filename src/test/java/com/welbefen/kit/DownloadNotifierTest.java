package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dortefen.crm.CrmServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A file download from a web page: when it ends, its notification shows the finished view, even
 * when progress updates were still waiting for the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void finishedDownloadKeepsTheFinishedView() throws Exception {
		server = new CrmServer().reply("/files/report.txt", "季度报表".repeat(500));
		server.startKitSignedIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// The download runs to its end before the main thread takes its queued updates.
		ExecutorService worker = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(worker);

		new DownloadNotifier(app, server.url() + "/files/report.txt", null).startDownload();
		worker.shutdown();
		worker.awaitTermination(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		View shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(998876).contentView
				.apply(app, new FrameLayout(app));
		assertEquals(View.GONE, shown.findViewById(R.id.downloading_bar).getVisibility());
	}
}
