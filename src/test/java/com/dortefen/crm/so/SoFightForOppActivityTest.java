package com.dortefen.crm.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.PreemptiveOppBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.dortefen.crm.http.HttpClientHolder;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The shared opportunities to grab: a grab the server answers shows its outcome, and no timeout
 * toast follows 8 s later; after a grab from a full page, pulling up asks for the next page; a
 * next page that fails takes the rows away, so no row is left whose 抢单 finds no opportunity, and
 * 重新加载 after it starts again at page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SoFightForOppActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void answeredGrabShowsNoTimeoutLater() throws Exception {
		server = new CrmServer().reply("/overallopp/overallOppBind", "{\"res_code\":\"0\"}");
		CrmServer.appInFront();
		PreemptiveOppBean opp = new PreemptiveOppBean();
		opp.oppId = "s1";
		opp.companyName = "北京星河贸易";
		ArrayList<PreemptiveOppBean> list = new ArrayList<PreemptiveOppBean>();
		list.add(opp);
		SoFightForOppActivity activity = Robolectric.buildActivity(SoFightForOppActivity.class,
				new Intent().putParcelableArrayListExtra("data", list)).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.wuba_so_fightfor_listview);
		shadowOf(Looper.getMainLooper()).idle();

		rows.getChildAt(0).findViewById(R.id.so_item_fight_bind).performClick();
		CrmServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertNotNull(server.request("/overallopp/overallOppBind"));
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void grabFromFullPageStillLoadsTheNextPage() throws Exception {
		server = new CrmServer().reply("/radar/getBindableOppList", fullPage())
				.reply("/overallopp/overallOppBind", "{\"res_code\":\"0\"}");
		CrmServer.appInFront();
		SoFightForOppActivity activity = Robolectric.buildActivity(SoFightForOppActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.wuba_so_fightfor_listview);
		CrmServer.idleUntil(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).findViewById(R.id.so_item_fight_bind).performClick();
		CrmServer.idleUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));

		pullUp(activity, rows);
		CrmServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("pageIndex=2")));

		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/radar/getBindableOppList") && r.contains("pageIndex=2")));
	}

	@Test
	public void failedNextPageTakesItsRowsAway() throws Exception {
		server = new CrmServer().reply("/radar/getBindableOppList", fullPage());
		CrmServer.appInFront();
		SoFightForOppActivity activity = Robolectric.buildActivity(SoFightForOppActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.wuba_so_fightfor_listview);
		CrmServer.idleUntil(() -> rows.getChildCount() > 0);

		server.reply("/radar/getBindableOppList", 500, "{}");
		pullUp(activity, rows);
		CrmServer.idleUntil(() -> activity.oppList.isEmpty());

		assertEquals(0, rows.getChildCount());
	}

	@Test
	public void timedOutNextPageReloadsFromPageOne() throws Exception {
		server = new CrmServer().reply("/radar/getBindableOppList", fullPage());
		HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		silent.createContext("/", exchange -> { });
		silent.start();
		CrmServer.appInFront();
		SoFightForOppActivity activity = Robolectric.buildActivity(SoFightForOppActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.wuba_so_fightfor_listview);
		CrmServer.idleUntil(() -> rows.getChildCount() > 0);

		HttpClientHolder.setHost("http://127.0.0.1:" + silent.getAddress().getPort());
		pullUp(activity, rows);
		CrmServer.idleUntil(() -> activity.timeoutLayout.getVisibility() == View.VISIBLE);
		silent.stop(0);
		HttpClientHolder.setHost(server.url());
		activity.findViewById(R.id.reload_btn).performClick();
		CrmServer.idleUntil(() -> rows.getChildCount() > 0);

		assertTrue(server.requests.get(server.requests.size() - 1).contains("pageIndex=1"));
	}

	/** Ten opportunities, a full page. */
	private static String fullPage() {
		StringBuilder page = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			page.append(i == 1 ? "" : ",").append("{\"oppId\":\"s" + i + "\",\"companyName\":\"公司" + i + "\"}");
		}
		return "{\"res_code\":\"0\",\"data\":[" + page + "]}";
	}

	/** Scrolls to the last row and pulls the list up past its footer. */
	private static void pullUp(SoFightForOppActivity activity, ListView rows) {
		rows.setSelection(rows.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		activity.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int step = 1; step <= 5; step++) {
			activity.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, 100, 400 - step * 60, 0));
		}
		activity.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
