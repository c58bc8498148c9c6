package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Fragment;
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

/**
 * The manager's radar reminders: the release tab (follow and protect lists) and the new-add list.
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

	private static void tapHeader(Fragment list) {
		((ListView) list.getView().findViewById(R.id.wuba_radar_member_opp_listview)).performItemClick(null, 0, 0);
	}
}
