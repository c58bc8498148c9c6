package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Linking a client on the radar: typing a name lists the matching private and temp opportunities;
 * cancel leaves the search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RelationCustomerActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void searchWithNoMatchEmptiesTheLists() throws Exception {
		server = new CrmServer().reply("/radar/suggestForOppList", "{\"res_code\":\"0\",\"data\":{"
				+ "\"privateLib\":[{\"customerName\":\"天天餐饮\"}],\"tempLib\":[{\"customerName\":\"天天快递\"}]}}");
		RelationCustomerActivity activity = Robolectric.buildActivity(RelationCustomerActivity.class).setup().get();
		activity.searchEdit.setText("天天");
		CrmServer.idleUntil(() -> activity.privateOpps.size() == 1);

		server.reply("/radar/suggestForOppList", "{\"res_code\":\"-1008002\",\"res_message\":\"无数据\"}");
		activity.searchEdit.setText("好运");
		CrmServer.idleUntil(() -> activity.privateOpps.isEmpty());
		ListView list = (ListView) activity.findViewById(R.id.radar_relation_private_listview);

		assertEquals(1, list.getCount());
	}

	@Test
	public void cancelWithoutFocusLeavesTheSearch() throws Exception {
		server = new CrmServer();
		RelationCustomerActivity activity = Robolectric.buildActivity(RelationCustomerActivity.class).setup().get();
		activity.findViewById(R.id.radar_relation_search_layout).performClick();
		activity.findViewById(R.id.radar_search_cancel_txt).performClick();

		assertFalse(activity.searchEdit.hasFocus());
	}
}
