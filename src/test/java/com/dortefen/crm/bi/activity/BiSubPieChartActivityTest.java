package com.dortefen.crm.bi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.OrgPfm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The leader's BI page, opened from the app centre: the month's departments are listed (the last
 * node of the reply is their total) and a department opens its salesmen.
 */
@RunWith(RobolectricTestRunner.class)
public class BiSubPieChartActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void departmentsAreListedAndOneOpensItsSalesmen() throws Exception {
		server = new CrmServer().reply("/bi/getDeptPfmCommon", "{\"res_code\":\"0\",\"data\":{\"data\":["
				+ "{\"orgId\":\"11\",\"orgName\":\"华东销售部\",\"amount\":\"17200\",\"qoq\":\"4\",\"yoy\":\"-2\",\"orgLevel\":2,\"isEndOrg\":1,\"serviceType\":1},"
				+ "{\"orgId\":\"12\",\"orgName\":\"华南销售部\",\"amount\":\"3700\",\"qoq\":\"-20\",\"yoy\":\"12\",\"orgLevel\":2,\"isEndOrg\":1,\"serviceType\":1},"
				+ "{\"orgId\":\"10\",\"orgName\":\"总部\",\"amount\":\"20900\",\"qoq\":\"-1\",\"yoy\":\"0\",\"orgLevel\":1,\"serviceType\":1}]}}");
		BiSubPieChartActivity activity = Robolectric.buildActivity(BiSubPieChartActivity.class, new Intent()
				.putExtra("date_type", 2).putExtra("filter_date", "2026-12").putExtra("pfm_type", 1)
				.putExtra("bi_from_src", "app_center")).setup().visible().get();
		ExpandableListAdapter rows = activity.biList.getExpandableListAdapter();
		CrmServer.idleUntil(() -> rows.getChildrenCount(0) > 0);
		shadowOf(Looper.getMainLooper()).idle();

		String form = server.request("/bi/getDeptPfmCommon");
		assertTrue(form, form.contains("dateType=2") && form.contains("queryDate=2026-12"));
		assertEquals(2, rows.getChildrenCount(0));
		// pie, column header, two rows and the total row lie whole on a phone's screen
		assertTrue(activity.biList.getChildCount() == 5 && activity.biList.getChildAt(4).getBottom() <= activity.biList.getHeight());
		View row = rows.getChildView(0, 1, false, null, activity.biList);
		assertEquals("华南销售部", ((TextView) row.findViewById(R.id.org_name_txt)).getText().toString());
		assertEquals("-20", ((TextView) row.findViewById(R.id.qoq_txt)).getText().toString());
		activity.onChildClick(activity.biList, null, 0, 1, 0);
		Intent salesmen = shadowOf(activity).getNextStartedActivity();
		assertEquals(BiOrgPfmActivity.class.getName(), salesmen.getComponent().getClassName());
		assertEquals("12", ((OrgPfm) salesmen.getSerializableExtra("orm_pfm")).getOrgId());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void pieComesBackWhenAnotherCategoryHasAmounts() throws Exception {
		server = new CrmServer().reply("/bi/getDeptPfmCommon", "{\"res_code\":\"0\",\"data\":{\"data\":["
				+ "{\"orgId\":\"11\",\"orgName\":\"华东销售部\",\"amount\":\"0\",\"orgLevel\":2},"
				+ "{\"orgId\":\"10\",\"orgName\":\"总部\",\"amount\":\"0\",\"orgLevel\":1}]}}");
		BiSubPieChartActivity activity = Robolectric.buildActivity(BiSubPieChartActivity.class, new Intent()
				.putExtra("date_type", 2).putExtra("filter_date", "2026-12").putExtra("pfm_type", 1)
				.putExtra("bi_from_src", "app_center")).setup().visible().get();
		ExpandableListAdapter rows = activity.biList.getExpandableListAdapter();
		CrmServer.idleUntil(() -> rows.getChildrenCount(0) > 0);
		assertEquals(0, activity.biList.getHeaderViewsCount());

		server.reply("/bi/getDeptPfmCommon", "{\"res_code\":\"0\",\"data\":{\"data\":["
				+ "{\"orgId\":\"11\",\"orgName\":\"华东销售部\",\"amount\":\"17200\",\"orgLevel\":2},"
				+ "{\"orgId\":\"10\",\"orgName\":\"总部\",\"amount\":\"17200\",\"orgLevel\":1}]}}");
		activity.findViewById(R.id.catetory_btn).performClick();
		activity.onCategorySelected(1);
		CrmServer.idleUntil(() -> activity.biList.getHeaderViewsCount() == 1);
		assertEquals(1, activity.biList.getHeaderViewsCount());
	}
}
