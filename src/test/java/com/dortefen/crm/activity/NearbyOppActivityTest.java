package com.dortefen.crm.activity;

import static org.junit.Assert.assertTrue;

import com.dortefen.crm.CrmServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Nearby opportunities: another menu's list pages on from its own first page.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyOppActivityTest {

	private static final String PAGE = "{\"res_code\":\"0\",\"total\":25,\"data\":[{\"opportunityId\":\"o1\",\"opportunityName\":\"天天餐饮\"},"
			+ "{\"opportunityId\":\"o2\",\"opportunityName\":\"好运快递\"}]}";

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void anotherMenuPagesOnFromItsFirstPage() throws Exception {
		server = new CrmServer().reply("/opportunity/getNearByOppListF", PAGE).reply("/opportunity/getNearByOppNotListF", PAGE);
		NearbyOppActivity activity = Robolectric.buildActivity(NearbyOppActivity.class).setup().get();
		CrmServer.idleUntil(() -> activity.opportunities.size() == 2);
		activity.onFooterLoad(null);
		CrmServer.idleUntil(() -> server.requests.size() == 2);

		new BaseMenuItemListener(activity).onMenuItemClick(null, "附近客户", 1);
		CrmServer.idleUntil(() -> server.request("/opportunity/getNearByOppNotListF") != null && activity.opportunities.size() == 2);
		activity.onFooterLoad(null);
		CrmServer.idleUntil(() -> server.requests.size() == 4);

		assertTrue(server.requests.get(3), server.requests.get(3).contains("pageIndex=2"));
	}
}
