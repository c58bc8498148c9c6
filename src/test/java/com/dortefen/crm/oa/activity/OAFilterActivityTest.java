package com.dortefen.crm.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.http.HttpClientHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The OA approval filter: the process types come from the server behind an "all" row, the earlier
 * choice is ticked, and saving returns the ticked codes.
 */
@RunWith(RobolectricTestRunner.class)
public class OAFilterActivityTest {

	private HttpServer server;
	private volatile String path;

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void pickedProcessTypesAreReturnedOnSave() throws Exception {
		final byte[] body = ("{\"res_code\":\"0\",\"data\":{\"data\":[{\"name\":\"请假\",\"processCode\":\"leave\"},"
				+ "{\"name\":\"报销\",\"processCode\":\"expense\"}]}}").getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				path = exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		HttpClientHolder.setHost("http://127.0.0.1:" + server.getAddress().getPort());

		Intent intent = new Intent().putExtra(OAFilterActivity.SELECTED_FILTER_ITEM, "expense").putExtra("processType", "hr");
		OAFilterActivity activity = Robolectric.buildActivity(OAFilterActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (activity.filterList.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertTrue(path, path.startsWith("/oa/getProcessCodeList") && path.contains("processType=hr"));
		ListView list = (ListView) activity.findViewById(R.id.filter_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("全部", activity.filterList.get(0).getName());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		ArrayList<View> save = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
		save.get(0).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("leave,expense", shadowOf(activity).getResultIntent().getStringExtra("processCode"));
	}
}
