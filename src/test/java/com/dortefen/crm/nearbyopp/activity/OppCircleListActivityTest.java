package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.bean.TradeAreaBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The opportunities of one trade area, ten to a page: deleting entries with the swipe menu keeps
 * the trade area while it still holds opportunities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OppCircleListActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private OppCircleListActivity open(int opps) throws Exception {
		StringBuilder data = new StringBuilder();
		for (int i = 1; i <= opps; i++) {
			data.append(i > 1 ? "," : "").append("{\"uid\":\"").append(i).append("\",\"oppName\":\"商机").append(i).append("\"}");
		}
		server = new CrmServer().reply("/aroundOpp/getOppListByTradeAreaId", "{\"res_code\":\"0\",\"data\":[" + data + "]}")
				.reply("/aroundOpp/delOppInTradeArea", "{\"res_code\":\"0\"}")
				.reply("/aroundOpp/delTradeArea", "{\"res_code\":\"0\"}");
		TradeAreaBean area = new TradeAreaBean();
		area.id = "7";
		area.tradeAreaName = "国贸";
		area.catName = "餐饮";
		OppCircleListActivity activity = Robolectric.buildActivity(OppCircleListActivity.class,
				new Intent().putExtra("data", area)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.nearby_opp_circle_listview);
		CrmServer.idleUntil(() -> list.getAdapter().getCount() == Math.min(opps, 10));
		return activity;
	}

	private static boolean loading(OppCircleListActivity activity) {
		return activity.mLoadingDialog != null && activity.mLoadingDialog.isShowing();
	}

	@Test
	public void deletingTheWholeFirstPageShowsTheNextAndKeepsTheTradeArea() throws Exception {
		OppCircleListActivity activity = open(11);
		ListView list = (ListView) activity.findViewById(R.id.nearby_opp_circle_listview);

		for (int left = 9; left >= 0; left--) {
			activity.onMenuItemClick(0, null, 1);
			int shown = left;
			CrmServer.idleUntil(() -> list.getAdapter().getCount() == Math.max(shown, 1) && !loading(activity));
		}

		CrmServer.idleUntil(() -> list.getChildCount() == 1);
		assertEquals("商机11", ((TextView) list.getChildAt(0).findViewById(R.id.nearby_opp_circle_opp_name_tv)).getText().toString());
		assertNull(server.request("/aroundOpp/delTradeArea"));
	}

	@Test
	public void cancellingTheDeleteOfTheLastEntryLeavesNoLoadingDialog() throws Exception {
		OppCircleListActivity activity = open(1);

		activity.onMenuItemClick(0, null, 1);
		CrmServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button) != null);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_negative_button).performClick();
		CrmServer.idleUntil(() -> !confirm.isShowing());

		assertFalse(loading(activity));
		assertNull(server.request("/aroundOpp/delOppInTradeArea"));
	}
}
