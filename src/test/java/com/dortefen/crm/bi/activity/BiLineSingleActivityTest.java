package com.dortefen.crm.bi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.OrgPfm;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trend of one department: the year picked in the date filter is asked for and labels the year
 * view's axis.
 */
@RunWith(RobolectricTestRunner.class)
public class BiLineSingleActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void yearViewIsLabelledWithThePickedYear() throws Exception {
		server = new CrmServer().reply("/bi/getTrendChart", "{\"res_code\":\"0\",\"data\":{\"data\":["
				+ "{\"orgId\":\"11\",\"orgName\":\"华东销售部\",\"trendData\":[{\"amount\":\"0\"},{\"amount\":\"172\"}]}]}}");
		OrgPfm org = new OrgPfm();
		org.setOrgId("11");
		org.setOrgName("华东销售部");
		org.setAmount("172");
		BiLineSingleActivity activity = Robolectric.buildActivity(BiLineSingleActivity.class, new Intent()
				.putExtra("orm_pfm", org).putExtra("filter_date_type", 4).putExtra("filter_date", "2014")
				.putExtra("pfmtype", 1)).setup().get();
		LineChart chart = (LineChart) activity.findViewById(R.id.line_chart);
		CrmServer.idleUntil(() -> chart.getLineData() != null);

		String form = server.request("/bi/getTrendChart");
		assertTrue(form, form.contains("dateType=4") && form.contains("queryDate=2014"));
		Field xVals = LineData.class.getDeclaredField("xVals");
		xVals.setAccessible(true);
		assertEquals("2014", ((List<?>) xVals.get(chart.getLineData())).get(1).toString().trim());
	}
}
