package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.model.crm.BaseInfo;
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

/**
 * A radar push about an opportunity: the screen fetches the opportunity and opens its detail with
 * the library type as a number; without an opportunity id it just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageActivityTest {

	private HttpServer server;
	private volatile String form;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void pushedOpportunityOpensItsDetail() throws Exception {
		final byte[] body = ("{\"res_code\":\"0\",\"data\":{\"opportunityId\":\"o1\",\"opportunityName\":\"天天餐饮\","
				+ "\"libraryType\":\"私有库\"}}").getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				form = exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		HttpClientHolder.setHost("http://127.0.0.1:" + server.getAddress().getPort());

		PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class,
				new Intent().putExtra("oppId", "o1")).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertTrue(form, form.startsWith("/opportunity/getOpportunityBasic") && form.contains("opportunityId=o1"));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OppDetailAcrivityNew.class.getName(), detail.getComponent().getClassName());
		assertEquals(6, detail.getIntExtra("action_to_detail_lib_type", -1));
		assertEquals("天天餐饮", ((BaseInfo) detail.getSerializableExtra("action_opp_base_info")).getOpportunityName());
	}

	@Test
	public void pushWithoutOpportunityIdCloses() {
		PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class,
				new Intent().putExtra("oppId", "")).setup().get();

		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
