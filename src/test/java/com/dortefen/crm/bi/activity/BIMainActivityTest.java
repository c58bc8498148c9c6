package com.dortefen.crm.bi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The BI report's main screen: the department performance of the user's branch is fetched and
 * listed, with the time the data was last counted and a note when the channel figures lag; a year
 * and month picked in the date filter's columns are asked for, and a month without figures shows the no-data
 * message with the filters kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BIMainActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void departmentPerformanceIsListedWithItsCountTime() throws Exception {
		server = new CrmServer().reply("/bi/getDeptPfmSpecial", "{\"res_code\":\"0\",\"data\":{\"update\":\"2026-12-12 08:00\","
				+ "\"updateStatus\":3,\"data\":[{\"orgName\":\"华北\",\"amount\":\"12.5\",\"orgId\":\"1\"},"
				+ "{\"orgName\":\"华南\",\"amount\":\"30.1\",\"orgId\":\"2\"}]}}");
		PrefStore.saveSetting(MisPrefSettings.BSP_ID, "b7", true);

		BIMainActivity activity = Robolectric.buildActivity(BIMainActivity.class).setup().visible().get();
		CrmServer.idleUntil(() -> activity.orgPfms.size() == 2);
		shadowOf(Looper.getMainLooper()).idle();

		String form = server.request("/bi/getDeptPfmSpecial");
		assertTrue(form, form.contains("bspId=b7") && form.contains("pfmType=1") && form.contains("dateType=1"));
		assertEquals(2, activity.orgPfms.size());
		assertEquals(View.VISIBLE, activity.listView.getVisibility());
		assertEquals(2, activity.listView.getChildCount());
		assertEquals("数据统计截至时间：2026-12-12 08:00(渠道暂未更新)", activity.titleToast.getText().toString());
	}

	@Test
	public void aPickedMonthIsAskedForAndAMonthWithoutFiguresShowsNoData() throws Exception {
		server = new CrmServer().reply("/bi/getDeptPfmSpecial", "{\"res_code\":\"-1008002\",\"res_message\":\"暂无数据\"}");
		BIMainActivity activity = Robolectric.buildActivity(BIMainActivity.class).setup().visible().get();
		activity.filterBtn.performClick();
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(filter.findViewById(R.id.year_lv).getTop(), filter.findViewById(R.id.day_lv).getTop());
		((ListView) filter.findViewById(R.id.year_lv)).getChildAt(0).performClick();
		((ListView) filter.findViewById(R.id.mouth_lv)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		filter.findViewById(R.id.confirm_btn).performClick();
		CrmServer.idleUntil(() -> server.requests.size() == 2);

		String form = server.requests.get(1);
		assertTrue(form, form.contains("dateType=2") && form.contains("queryDate=2015-02"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());
		assertEquals(View.VISIBLE, activity.filterBtn.getVisibility());
		assertEquals("2015-02", activity.filterBtn.getText().toString());
	}
}
