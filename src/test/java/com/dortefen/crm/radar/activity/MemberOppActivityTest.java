package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * The members' opportunities: three sorted lists share one container, one shown at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MemberOppActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void headerTapsOpenNothing() throws Exception {
		server = new CrmServer();
		MemberOppActivity activity = Robolectric.buildActivity(MemberOppActivity.class).setup().get();

		((ListView) activity.refreshFragment.getView().findViewById(R.id.wuba_radar_member_opp_listview))
				.performItemClick(null, 0, 0);
		((ListView) activity.followFragment.getView().findViewById(R.id.wuba_radar_member_opp_listview))
				.performItemClick(null, 0, 0);

		assertNull(server.request("/opportunity/getOpportunityBasic"));
	}

	@Test
	public void recreatingKeepsOneSetOfLists() throws Exception {
		server = new CrmServer();
		ActivityController<MemberOppActivity> controller = Robolectric.buildActivity(MemberOppActivity.class).setup();
		controller.recreate();

		assertEquals(3, controller.get().getFragmentManager().getFragments().size());
	}
}
