package com.dortefen.crm.nearbyopp.in.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Nearby opportunities: the position and the saved session and city go to the CRM, the reply
 * becomes the list of opportunities around, and "no data" is told apart from other failures.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyOppRequestTest {

	private HttpServer server;
	private volatile String form;
	private String outcome;

	private final NearByInterfaceListener listener = new NearByInterfaceListener() {
		@Override
		public void onError(NearByInterfaceType type, NearByErrorCode errorCode, VolleyError error, String msg, Object obj) {
			outcome = errorCode + " " + msg;
		}

		@Override
		public void onResult(NearByInterfaceType type, Object obj) {
			outcome = "result";
		}
	};

	@After
	public void tearDown() {
		server.stop(0);
	}

	private NearbyOppRequest ask(String answer) throws Exception {
		final byte[] body = answer.getBytes(StandardCharsets.UTF_8);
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
		PrefStore.saveSetting(MisPrefSettings.USER_NAME, "zhang", true);

		NearbyOppRequest request = new NearbyOppRequest(listener);
		request.requestNearByOpp("31.2", "121.4", "500", "1", "20", "[]");
		long end = System.currentTimeMillis() + 10000;
		while (outcome == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return request;
	}

	@Test
	public void opportunitiesAroundThePositionAreListed() throws Exception {
		NearbyOppRequest request = ask("{\"res_code\":\"0\",\"total\":\"2\",\"data\":["
				+ "{\"uid\":\"u1\",\"oppName\":\"天天餐饮\",\"distance\":\"120\"},{\"uid\":\"u2\",\"oppName\":\"好好洗衣\"}]}");

		assertTrue(form, form.startsWith("/aroundOpp/getNearbyOppFromCRM")
				&& form.contains("latitude=31.2") && form.contains("radius=500") && form.contains("userName=zhang"));
		assertEquals("result", outcome);
		assertEquals("2", request.total);
		assertEquals("天天餐饮", request.oppList.get(0).oppName);
		assertEquals("120", request.oppList.get(0).distance);
	}

	@Test
	public void noOpportunitiesAroundIsToldApart() throws Exception {
		ask("{\"res_code\":\"-1008002\",\"res_message\":\"附近没有商机\"}");

		assertEquals("ERROR_NO_DATA 附近没有商机", outcome);
	}
}
