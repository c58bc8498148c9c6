package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortefen.crm.CrmServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The own trace: a visit in the list opens its opportunity's detail with the library type as a number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyTraceActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void visitOpensItsOpportunityWithTheLibraryTypeNumber() throws Exception {
		server = new CrmServer()
				.reply("/radar/getTracePage", "{\"res_code\":\"0\",\"total\":1,\"data\":[{\"startymd\":\"2024-05-12\",\"startW\":\"周日\","
						+ "\"data\":[{\"oppId\":\"o1\",\"customerName\":\"天天餐饮\",\"startTime\":\"2024-05-12 09:10:00\"}]}]}")
				.reply("/opportunity/getOpportunityBasic", "{\"res_code\":\"0\",\"data\":{\"opportunityId\":\"o1\","
						+ "\"opportunityName\":\"天天餐饮\",\"libraryType\":\"公海\"}}");
		MyTraceActivity activity = Robolectric.buildActivity(MyTraceActivity.class,
				new Intent().putExtra("role", "client")).setup().visible().get();
		CrmServer.idleUntil(() -> activity.traceList.getChildCount() == 2);

		activity.traceList.performItemClick(activity.traceList.getChildAt(1), 1, 1);
		CrmServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("action_to_detail_lib_type", -1));
	}
}
