package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The manager's radar reminders: the release tab (follow and protect lists) and the new-add list;
 * a failed detail leaves a list and its paging as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RemindActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void headerTapsOpenNothing() throws Exception {
		server = new CrmServer();
		RemindActivity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();

		for (Fragment list : activity.releaseFragment.getChildFragmentManager().getFragments()) {
			tapHeader(list);
		}
		tapHeader(activity.newAddFragment);

		assertNull(server.request("/opportunity/getOpportunityBasic"));
	}

	@Test
	public void recreatingKeepsOneSetOfLists() throws Exception {
		server = new CrmServer();
		ActivityController<RemindActivity> controller = Robolectric.buildActivity(RemindActivity.class).setup();
		controller.recreate();

		assertEquals(2, controller.get().getFragmentManager().getFragments().size());
		assertEquals(2, controller.get().releaseFragment.getChildFragmentManager().getFragments().size());
	}

	@Test
	public void aFailedDetailLeavesTheFollowListAndItsPage() throws Exception {
		server = new CrmServer().reply("/radar/getMemberToBeReleaseOppList", MemberOppActivityTest.fullPage());
		CrmServer.appInFront();
		RemindActivity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();
		View follow = activity.releaseFragment.getChildFragmentManager().findFragmentByTag("remind_follow").getView();
		ListView list = (ListView) follow.findViewById(R.id.wuba_radar_member_opp_listview);
		View refresh = follow.findViewById(R.id.wuba_radar_member_opp_refresh_view);
		CrmServer.idleUntil(() -> list.getCount() == 11);
		MemberOppActivityTest.pullUp(refresh, list);
		CrmServer.idleUntil(() -> list.getCount() == 21);

		// A row of page 2 is tapped and its detail fails (the host has no answer for it).
		list.performItemClick(null, 15, 0);
		CrmServer.idleUntil(() -> ShadowToast.showedToast("服务连接异常，请稍后重试！"));
		assertFalse(follow.findViewById(R.id.wuba_radar_error_layout).isShown());
		MemberOppActivityTest.pullUp(refresh, list);
		CrmServer.idleUntil(() -> list.getCount() == 31);

		String last = server.requests.get(server.requests.size() - 1);
		assertTrue(last, last.startsWith("/radar/getMemberToBeReleaseOppList") && last.contains("pageIndex=3"));
	}

	private static void tapHeader(Fragment list) {
		((ListView) list.getView().findViewById(R.id.wuba_radar_member_opp_listview)).performItemClick(null, 0, 0);
	}
}
