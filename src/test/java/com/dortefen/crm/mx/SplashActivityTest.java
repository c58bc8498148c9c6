package com.dortefen.crm.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.GuideActivity;
import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.sun.net.httpserver.HttpServer;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXKitConfiguration;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher job: the splash screen, in the manifest's application, picks the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private HttpServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * A fresh install goes straight to the guide, whose button leads to login; the next start,
	 * with no token, waits two seconds and then opens login.
	 */
	@Test
	public void freshInstallShowsGuideThenLaterStartsOpenLoginAfterDelay() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.tiyan_btn).performClick();
		assertEquals(CRMLoginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(CRMLoginActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * With a stored token the splash sends validateToken; on a valid token it signs into the kit
	 * and opens the tab screen. The CRM and the kit hosts point at a local server.
	 */
	@Test
	public void storedTokenValidatedOpensClientTabs() throws Exception {
		final Map<String, String> answers = new ConcurrentHashMap<String, String>();
		answers.put("/user/validateToken", "{\"res_code\":\"0\",\"data\":{\"version\":0,\"tokenValid\":1}}");
		answers.put("/oauth2/token", "{\"access_token\":\"a1\",\"token_type\":\"bearer\",\"expires_in\":3600,"
				+ "\"user_info\":{\"account_id\":7,\"login_name\":\"zhang\",\"users\":[{\"id\":7,\"name\":\"张三\","
				+ "\"network_id\":1,\"home_user\":true,\"joined_groups\":[{\"id\":3,\"name\":\"销售\",\"main\":true}]}]}}");
		final Map<String, String> forms = new ConcurrentHashMap<String, String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			try (InputStream in = exchange.getRequestBody()) {
				forms.put(path, new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			String answer = answers.get(path);
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		Application app = RuntimeEnvironment.getApplication();
		HttpClientHolder.setHost(host);
		MXKit.getInstance().init(app, new MXKitConfiguration.Builder(app).hostOptions(host, "tcp://127.0.0.1:1").build(), false);
		PrefStore.saveSetting(MisPrefSettings.FORCE_LOGIN201506009, "100", true);
		PrefStore.saveSetting(MisPrefSettings.USER_NAME, "zhang", true);
		PrefStore.saveSetting(MisPrefSettings.TOKEN, "t1", true);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertTrue(forms.get("/user/validateToken").contains("token=t1"));
		assertEquals(ClientTabActivity.class.getName(), next.getComponent().getClassName());
	}
}
