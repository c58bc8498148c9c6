package com.dortefen.crm.so.opp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.MyOppListInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My opportunities opened by a grab notice (type 5): the running tab lists the opportunities the
 * server answers; the 执行中 and 已结束 tabs stand in one row; a new intent leaves no old tabs behind;
 * the screen recreated after a rotation lists again.
 */
@RunWith(RobolectricTestRunner.class)
public class SoMyOppActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void grabNoticeListsTheRunningOpportunities() throws Exception {
		server = new CrmServer().reply("/overallopp/getNCOOPage",
				"{\"res_code\":\"0\",\"data\":[{\"oppId\":\"7001\",\"companyName\":\"朝阳家政服务中心\",\"stageId\":1}]}");
		SoMyOppActivity activity = Robolectric.buildActivity(SoMyOppActivity.class,
				new Intent().putExtra("type", "5")).setup().get();
		ListView rows = (ListView) activity.executingFragment.getView().findViewById(R.id.wuba_so_myopp_frag_listview);

		CrmServer.idleUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
		assertEquals("朝阳家政服务中心", ((MyOppListInfoBean) rows.getAdapter().getItem(1)).companyName);
		int[] running = new int[2], ended = new int[2];
		activity.findViewById(R.id.wuba_so_map_myopp_executing_tv).getLocationOnScreen(running);
		activity.findViewById(R.id.wuba_so_map_myopp_end_tv).getLocationOnScreen(ended);
		assertEquals(running[1], ended[1]);
	}

	@Test
	public void newIntentLeavesNoOldFragments() throws Exception {
		server = new CrmServer();
		ActivityController<SoMyOppActivity> controller = Robolectric.buildActivity(SoMyOppActivity.class,
				new Intent().putExtra("type", "5")).setup();
		SoMyOppActivity activity = controller.get();
		Fragment[] old = { activity.draftFragment, activity.executingFragment, activity.endFragment };

		controller.newIntent(new Intent().putExtra("type", "6"));
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : old) {
			assertFalse(fragment.isAdded());
		}
	}

	@Test
	public void recreatedScreenListsAgain() throws Exception {
		server = new CrmServer().reply("/overallopp/getNCOOPage",
				"{\"res_code\":\"0\",\"data\":[{\"oppId\":\"7001\",\"companyName\":\"朝阳家政服务中心\",\"stageId\":1}]}");
		SoMyOppActivity activity = Robolectric.buildActivity(SoMyOppActivity.class,
				new Intent().putExtra("type", "5")).setup().recreate().get();
		ListView rows = (ListView) activity.executingFragment.getView().findViewById(R.id.wuba_so_myopp_frag_listview);

		CrmServer.idleUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
	}
}
