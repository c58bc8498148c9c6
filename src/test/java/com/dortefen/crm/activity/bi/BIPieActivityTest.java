package com.dortefen.crm.activity.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.bi.BiBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A product line's receipts by area, opened from the line's page: each named area with receipts is a
 * slice, and the total is the sum of those areas, whatever order and number of areas the CRM answers;
 * the first area is named with its share and total.
 */
@RunWith(RobolectricTestRunner.class)
public class BIPieActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void areasWithReceiptsAreSlicesOfTheirTotal() throws Exception {
		server = new CrmServer().reply("/bi/getMonthlyRecvAmountPfmForLineArea", "{\"res_code\":\"0\",\"data\":["
				+ "{\"orgId\":\"12\",\"orgName\":\"华南销售部\",\"recvAmount\":3700,\"rateForTotal\":17.7},"
				+ "{\"orgId\":\"11\",\"orgName\":\"华东销售部\",\"recvAmount\":17200,\"rateForTotal\":82.3}]}");
		BiBaseInfo line = new BiBaseInfo();
		line.setOrgId("3");
		BIPieActivity activity = Robolectric.buildActivity(BIPieActivity.class, new Intent()
				.putExtra("title", "房产业务线").putExtra("selectId", 1)
				.putExtra("action_to_bi_viewpager_baseinfo", line)).setup().get();
		CrmServer.idleUntil(() -> activity.statisticsView.getTotal() > 0);

		assertTrue(server.request("/bi/getMonthlyRecvAmountPfmForLineArea"), server.request("/bi/getMonthlyRecvAmountPfmForLineArea").contains("orgId=3"));
		assertEquals(20900, activity.statisticsView.getTotal());
		assertEquals(2, activity.statisticsView.getItems().length);
		assertEquals(View.VISIBLE, activity.statisticsView.getPieView().getVisibility());
		assertEquals("华东大区", ((TextView) activity.findViewById(R.id.text_item_region)).getText().toString());
		assertEquals("百分比: 82.3%  总计: 17,200元", ((TextView) activity.findViewById(R.id.text_item_info)).getText().toString());
	}
}
