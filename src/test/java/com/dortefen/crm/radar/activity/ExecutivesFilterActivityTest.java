package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.radar.model.FilterInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The member library's filter: 确定 hands back the member picked in the people grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ExecutivesFilterActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void confirmReturnsThePickedMember() throws Exception {
		server = new CrmServer().reply("/user/getAllMemberListByDeptId",
				"{\"res_code\":\"0\",\"data\":[{\"bspId\":\"1001\",\"name\":\"张三\"},{\"bspId\":\"1003\",\"name\":\"王五\"}]}");
		ExecutivesFilterActivity activity = Robolectric.buildActivity(ExecutivesFilterActivity.class).setup().visible().get();
		CrmServer.idleUntil(() -> activity.filterGrid.getChildCount() == 3);

		CrmServer.touch(activity.filterGrid.getChildAt(2));
		CrmServer.touch(activity.mTitleBar.getRightBtn());
		FilterInfo filter = (FilterInfo) shadowOf(activity).getResultIntent().getSerializableExtra("filter");
		assertEquals("\"1003\"", filter.getBelong());
	}

	@Test
	public void confirmKeepsAPickedMemberScrolledOutOfTheGrid() throws Exception {
		StringBuilder members = new StringBuilder("{\"bspId\":\"1001\",\"name\":\"张三\"}");
		for (int i = 0; i < 60; i++) {
			members.append(",{\"bspId\":\"2").append(i).append("\",\"name\":\"员工").append(i).append("\"}");
		}
		server = new CrmServer().reply("/user/getAllMemberListByDeptId", "{\"res_code\":\"0\",\"data\":[" + members + "]}");
		ExecutivesFilterActivity activity = Robolectric.buildActivity(ExecutivesFilterActivity.class).setup().visible().get();
		CrmServer.idleUntil(() -> activity.filterGrid.getChildCount() > 0);

		CrmServer.touch(activity.filterGrid.getChildAt(1));
		activity.filterGrid.setSelection(60);
		CrmServer.idleUntil(() -> activity.filterGrid.getFirstVisiblePosition() > 1);
		CrmServer.touch(activity.mTitleBar.getRightBtn());
		FilterInfo filter = (FilterInfo) shadowOf(activity).getResultIntent().getSerializableExtra("filter");
		assertEquals("\"1001\"", filter.getBelong());
	}
}
