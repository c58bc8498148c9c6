package com.dortefen.crm.bi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The BI report's main screen: the department performance of the user's branch is fetched and
 * listed, with the time the data was last counted and a note when the channel figures lag.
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

		BIMainActivity activity = Robolectric.buildActivity(BIMainActivity.class).setup().get();
		CrmServer.idleUntil(() -> activity.orgPfms.size() == 2);

		String form = server.request("/bi/getDeptPfmSpecial");
		assertTrue(form, form.contains("bspId=b7") && form.contains("pfmType=1") && form.contains("dateType=1"));
		assertEquals(2, activity.orgPfms.size());
		assertEquals(View.VISIBLE, activity.listView.getVisibility());
		assertEquals("数据统计截至时间：2026-12-12 08:00(渠道暂未更新)", activity.titleToast.getText().toString());
	}
}
