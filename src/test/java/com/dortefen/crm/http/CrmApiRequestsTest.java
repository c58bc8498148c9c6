package com.dortefen.crm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sends CRM requests through the app's request queue to a local HTTP server and checks what
 * reaches the listeners on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrmApiRequestsTest {

	private HttpServer server;
	private String requestLine;
	private String reply;
	private VolleyError error;

	private final ResponseListener<String> listener = new ResponseListener<String>() {
		@Override
		public void onResponse(String response) {
			reply = response;
		}
	};

	private final ErrorListener errorListener = new ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			error = volleyError;
		}
	};

	@Before
	public void setUp() {
		HttpClientHolder.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts a server that answers every request with the given text and notes path and form. */
	private void serve(final String answer) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				requestLine = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
						+ new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		HttpClientHolder.setHost("http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void awaitOutcome() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (reply == null && error == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static Map<String, String> loginParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", "zhang");
		return params;
	}

	@Test
	public void loginInitPostsTheFormAndHandsTheReplyToTheListener() throws Exception {
		String answer = "{\"res_code\":\"0\",\"data\":{\"initKey\":\"k1\",\"version\":3}}";
		serve(answer);

		CrmApiRequests.loginInit(loginParams(), listener, errorListener);
		awaitOutcome();

		assertEquals(answer, reply);
		assertTrue(requestLine, requestLine.startsWith("POST /user/loginInit userName=zhang"));
	}

	@Test
	public void replyWithFailingResultCodeReachesTheErrorListenerAsBusinessError() throws Exception {
		String answer = "{\"res_code\":\"-1008002\",\"res_message\":\"no data\"}";
		serve(answer);

		CrmApiRequests.getOpportunityBasic(loginParams(), listener, errorListener);
		awaitOutcome();

		assertTrue(error instanceof BusinessError);
		assertEquals(answer, error.getMessage());
	}

	@Test
	public void refusedConnectionReachesTheErrorListenerAsNoConnectionError() throws Exception {
		int port;
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		HttpClientHolder.setHost("http://127.0.0.1:" + port);

		CrmApiRequests.getOpportunityBasic(loginParams(), listener, errorListener);
		awaitOutcome();

		assertTrue(String.valueOf(error), error instanceof NoConnectionError);
	}
}
