package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dortefen.crm.R;
import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Re-entering an opportunity from the radar: the dialog asks the CRM for the free room in the
 * private and temporary libraries, shows it on its two buttons, and returns the library picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckLibActivityTest {

	private HttpServer server;
	private volatile String form;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(final String answer) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				form = exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		HttpClientHolder.setHost("http://127.0.0.1:" + server.getAddress().getPort());
	}

	private static CheckLibActivity open() throws Exception {
		PrefStore.saveSetting(MisPrefSettings.USER_NAME, "zhang", true);
		Intent intent = new Intent().putExtra("bspId", "b7").putExtra("ownerId", "o9");
		CheckLibActivity activity = Robolectric.buildActivity(CheckLibActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (!activity.privateBtn.isEnabled() && ShadowToast.getLatestToast() == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return activity;
	}

	@Test
	public void freeRoomIsShownAndThePickedLibraryReturned() throws Exception {
		serve("{\"res_code\":\"0\",\"data\":{\"privateUseable\":3,\"privateTotal\":10,\"tmpUseable\":0,\"tmpTotal\":5}}");

		CheckLibActivity activity = open();

		assertTrue(form, form.startsWith("/radar/getLibDetail"));
		assertTrue(form, form.contains("userName=zhang") && form.contains("bspId=b7") && form.contains("ownerId=o9"));
		assertEquals("私有库(3/10)", activity.privateBtn.getText().toString());
		assertEquals("临时库(0/5)", activity.tempBtn.getText().toString());

		activity.privateBtn.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("6", shadowOf(activity).getResultIntent().getStringExtra("oppType"));
	}

	@Test
	public void noCapacityReplyIsToldAndLeavesTheChoicesOff() throws Exception {
		serve("{\"res_code\":\"-1008002\",\"res_message\":\"no data\"}");
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), CheckLibActivity.class);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setTasks(Collections.singletonList(front));

		CheckLibActivity activity = open();

		assertEquals(activity.getString(R.string.radar_capcity_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.privateBtn.isEnabled());
		assertFalse(activity.tempBtn.isEnabled());
	}
}
