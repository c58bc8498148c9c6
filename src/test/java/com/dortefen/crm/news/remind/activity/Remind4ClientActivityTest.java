package com.dortefen.crm.news.remind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.view.PullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Client reminders: the release, appointment and recommend tabs each page through their list, and
 * a page whose load failed is asked for again on the next pull; a recreated screen keeps one set
 * of tabs; an appointment whose time can't be read still shows its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Remind4ClientActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aRecreatedScreenKeepsOneSetOfTabs() throws Exception {
		server = new CrmServer();
		ActivityController<Remind4ClientActivity> controller = Robolectric.buildActivity(Remind4ClientActivity.class).setup();
		controller.recreate();

		ViewGroup tabs = (ViewGroup) controller.get().findViewById(R.id.client_remind_main_layout);
		assertEquals(3, tabs.getChildCount());
	}

	@Test
	public void aFailedReleasePageIsAskedForAgain() throws Exception {
		assertFailedPageIsAskedForAgain("release", "/opportunity/getToBeReleaseListFO", R.id.wuba_remind_release_listview);
	}

	@Test
	public void aFailedAppointmentPageIsAskedForAgain() throws Exception {
		assertFailedPageIsAskedForAgain("reserve", "/opportunity/getOrderOpportunityPage", R.id.wuba_remind_reserve_listview);
	}

	@Test
	public void aFailedRecommendPageIsAskedForAgain() throws Exception {
		assertFailedPageIsAskedForAgain("recommend", "/opportunity/getRecommendList", R.id.wuba_remind_recommend_listview);
	}

	@Test
	public void anAppointmentWithAnUnreadableTimeShowsItsRow() throws Exception {
		server = new CrmServer().reply("/opportunity/getRemindNumber", "{\"res_code\":\"0\",\"data\":{\"totalRemindNumber\":1}}")
				.reply("/opportunity/getOrderOpportunityPage", "{\"res_code\":\"0\",\"errno\":0,\"total\":1,\"totalCount\":1,"
						+ "\"data\":[{\"opportunityId\":\"1\",\"opportunityName\":\"客户1\",\"appointmentTime\":\"2026-12-28\"}]}");
		Remind4ClientActivity activity = Robolectric.buildActivity(Remind4ClientActivity.class).setup().get();
		ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("reserve").getView()
				.findViewById(R.id.wuba_remind_reserve_listview);
		CrmServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("客户1", ((TextView) row.findViewById(R.id.appointment_opportunitiy_theme)).getText().toString());
	}

	/** Page 1 of 20 rows comes in, page 2 fails once, and the next pull asks for page 2 again. */
	private void assertFailedPageIsAskedForAgain(String tab, String path, int listId) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			rows.append(i > 1 ? "," : "").append("{\"opportunityId\":\"").append(i).append("\",\"opportunityName\":\"客户").append(i).append("\"}");
		}
		String page = "{\"res_code\":\"0\",\"errno\":0,\"total\":20,\"totalCount\":20,\"data\":[" + rows + "]}";
		server = new CrmServer().reply("/opportunity/getRemindNumber", "{\"res_code\":\"0\",\"data\":{\"totalRemindNumber\":20}}")
				.reply(path, page);
		Remind4ClientActivity activity = Robolectric.buildActivity(Remind4ClientActivity.class).setup().get();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
		ListView list = (ListView) fragment.getView().findViewById(listId);
		CrmServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);

		server.reply(path, 500, "{}");
		((PullToRefreshView.OnFooterLoadListener) fragment).onFooterLoad(null);
		CrmServer.idleUntil(() -> requests(path) == 2);
		server.reply(path, page);
		((PullToRefreshView.OnFooterLoadListener) fragment).onFooterLoad(null);
		CrmServer.idleUntil(() -> requests(path) == 3);

		String last = server.requests.get(server.requests.size() - 1);
		assertTrue(last, last.startsWith(path) && last.contains("pageIndex=2"));
	}

	private int requests(String path) {
		return (int) server.requests.stream().filter(r -> r.startsWith(path)).count();
	}
}
