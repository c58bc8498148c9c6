package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Searching the kit's company contacts: the query goes to the kit server, and the reply comes back
 * as departments and people with their phone numbers; profiles asked for one after another each
 * come from their own person's path.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

	private HttpServer server;
	private volatile String query;
	private List<IContact> found;

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void searchReplyBecomesDepartmentsAndPeople() throws Exception {
		final byte[] body = ("{\"items\":[{\"type\":\"department\",\"id\":3,\"short_name\":\"销售部\",\"full_name\":\"华东销售部\"},"
				+ "{\"type\":\"user\",\"id\":12,\"name\":\"张三\",\"cellvoice1\":\"13800001111\",\"workvoice\":\"021-5555\"}]}")
				.getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			query = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		Context ctx = RuntimeEnvironment.getApplication();
		MXKit.getInstance().init(ctx, new MXKitConfiguration.Builder(ctx)
				.hostOptions("http://127.0.0.1:" + server.getAddress().getPort(), "tcp://127.0.0.1:1").build(), false);

		new ContactApi().searchContacts("张", 3, new ToastCallBack(ctx) {
			@SuppressWarnings("unchecked")
			@Override
			public void success(Object result) {
				found = (List<IContact>) result;
			}
		});
		long end = System.currentTimeMillis() + 10000;
		while (found == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals("/api/v1/departments/search?q=张&from_dept_id=3&limit=50", query);
		assertEquals(2, found.size());
		assertEquals("华东销售部", ((ContactDepartment) found.get(0)).getFull_name());
		ContactPeople person = (ContactPeople) found.get(1);
		assertEquals("张三", person.getPerson_name());
		assertEquals("13800001111", person.getMobile_number());
		assertEquals("021-5555", person.getWork_number());
	}

	@Test
	public void profilesAskedBehindASlowReplyKeepTheirOwnIds() throws Exception {
		final List<String> paths = new CopyOnWriteArrayList<String>();
		final CountDownLatch slowReply = new CountDownLatch(1);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			try {
				slowReply.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		Context ctx = RuntimeEnvironment.getApplication();
		MXKit.getInstance().init(ctx, new MXKitConfiguration.Builder(ctx)
				.hostOptions("http://127.0.0.1:" + server.getAddress().getPort(), "tcp://127.0.0.1:1").build(), false);
		ContactApi api = new ContactApi();

		api.getPersonalInfo(11, 7, new ToastCallBack(ctx));
		long end = System.currentTimeMillis() + 10000;
		while (paths.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		api.getPersonalInfo(12, 7, new ToastCallBack(ctx));
		api.getPersonalInfo(13, 7, new ToastCallBack(ctx));
		slowReply.countDown();
		while (paths.size() < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals(Arrays.asList("/api/v1/users/11", "/api/v1/users/12", "/api/v1/users/13"), paths);
	}
}
