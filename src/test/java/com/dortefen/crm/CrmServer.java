package com.dortefen.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dortefen.crm.http.HttpClientHolder;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXKitConfiguration;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.WBNetworkPO;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The CRM host for screen tests, on 127.0.0.1: answers each path with the reply set for it (404 for
 * others) and keeps every request as "path?query form".
 */
public class CrmServer {

	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
	private final HttpServer server;

	public CrmServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			try (InputStream in = exchange.getRequestBody()) {
				requests.add(exchange.getRequestURI() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			String reply = replies.get(path);
			byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(reply == null ? 404 : statuses.getOrDefault(path, 200),
					body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		HttpClientHolder.setHost(url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public CrmServer reply(String path, String json) {
		return reply(path, 200, json);
	}

	public CrmServer reply(String path, int status, String json) {
		statuses.put(path, status);
		replies.put(path, json);
		return this;
	}

	/** The first request to the path, or null. */
	public String request(String path) {
		for (String request : requests) {
			if (request.startsWith(path + " ") || request.startsWith(path + "?")) {
				return request;
			}
		}
		return null;
	}

	public void stop() {
		server.stop(0);
	}

	/** Puts the app in front, as the app's toasts show only then. */
	public static void appInFront() {
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), "front");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setTasks(Collections.singletonList(front));
	}

	/** Starts the kit on this server as the application does. */
	public void startKit() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		MXKit.getInstance().init(app, new MXKitConfiguration.Builder(app)
				.hostOptions(url(), "tcp://127.0.0.1:1").sdCardCacheFolder("/welbefen").build(), true);
	}

	/** Starts the kit with user 7 (account 5) signed in at home in network 1; returns that identity. */
	public UserIdentity startKitSignedIn() {
		startKit();
		UserIdentity me = new UserIdentity();
		me.setId(7);
		me.setNetwork_id(1);
		me.setHome_user(true);
		UserAccount account = new UserAccount();
		account.setAccount_id(5);
		account.addUserIdentify(me);
		WBNetworkPO network = new WBNetworkPO();
		network.setId(1);
		network.setWith_user_id(7);
		account.addNetworkInfo(network);
		UserCache.getInstance().saveUserAccount(account);
		return me;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger on the middle of the view: the touch goes to the view's window, which hands it on. */
	public static void touch(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View window = view.getRootView();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
