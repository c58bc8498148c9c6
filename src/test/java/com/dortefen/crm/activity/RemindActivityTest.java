package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.AppointmentOpportunitiy;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Reminders: opening fetches the remind counts, then the default list; an appointment push switches to the appointment
 * list and shows the rows the CRM sends, with the time left to an appointment held as
 * "yyyy-MM-dd HH:mm".
 */
@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void openingShowsTheDefaultList() throws Exception {
		server = new CrmServer()
				.reply("/opportunity/getRemindNumber", "{\"res_code\":\"0\",\"data\":{\"totalRemindNumber\":1,\"toBeReleaseNumber\":1}}")
				.reply("/opportunity/getToBeReleaseListFO", "{\"res_code\":\"0\",\"total\":1,\"data\":[{\"opportunityName\":\"天天餐饮\"}]}");
		RemindActivity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();
		CrmServer.idleUntil(() -> activity.listView.getAdapter() != null);

		assertTrue(server.request("/opportunity/getToBeReleaseListFO").contains("pageIndex=1"));
		assertEquals(1, activity.listView.getAdapter().getCount());
	}

	@Test
	public void appointmentPushShowsTheAppointmentList() throws Exception {
		server = new CrmServer()
				.reply("/opportunity/getRemindNumber", "{\"res_code\":\"0\",\"data\":{\"totalRemindNumber\":2}}")
				.reply("/opportunity/getOrderOpportunityPage", "{\"res_code\":\"0\",\"errno\":0,\"totalCount\":2,"
						+ "\"data\":[{\"opportunityName\":\"天天餐饮\",\"appointmentTime\":\"2099-12-18 10:00\"},{\"opportunityName\":\"好运快递\"}]}");
		PrefStore.saveSetting(MisPrefSettings.USER_NAME, "zhang", true);
		ActivityController<RemindActivity> controller = Robolectric.buildActivity(RemindActivity.class).setup();
		RemindActivity activity = controller.get();
		CrmServer.idleUntil(() -> server.request("/opportunity/getRemindNumber") != null);
		assertTrue(server.request("/opportunity/getRemindNumber").contains("userName=zhang"));

		controller.newIntent(new Intent().putExtra("from", "push").putExtra("type", "1"));
		CrmServer.idleUntil(() -> activity.listView.getAdapter() != null);

		assertTrue(server.request("/opportunity/getOrderOpportunityPage").contains("pageIndex=1"));
		assertNotNull(activity.listView.getAdapter());
		assertEquals(2, activity.listView.getAdapter().getCount());
		View row = activity.listView.getAdapter().getView(0, null, activity.listView);
		assertTrue(((TextView) row.findViewById(R.id.appointment_opportunitiy_time_left_tv)).getText().toString().startsWith("还剩"));
	}

	@Test
	public void aLateReplyOfTheLeftMenuIsNotShownInThePickedOne() throws Exception {
		server = new CrmServer()
				.reply("/opportunity/getRemindNumber", "{\"res_code\":\"0\",\"data\":{\"totalRemindNumber\":2,\"toBeReleaseNumber\":1,\"orderNumber\":1}}")
				.reply("/opportunity/getToBeReleaseListFO", "{\"res_code\":\"0\",\"total\":1,\"data\":[{\"opportunityName\":\"天天餐饮\"}]}")
				.reply("/opportunity/getOrderOpportunityPage", "{\"res_code\":\"0\",\"total\":1,\"data\":[{\"opportunityName\":\"好运快递\"}]}");
		RemindActivity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();
		CrmServer.idleUntil(() -> activity.listView.getAdapter() != null);

		// The release list is pulled to refresh; its reply waits on the main thread while 预约 is picked.
		activity.onHeaderRefresh(activity.refreshView);
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		new BaseMenuItemListener(activity).onMenuItemClick(null, "预约", 1);
		shadowOf(Looper.getMainLooper()).runOneTask();

		assertEquals(0, activity.listView.getAdapter().getCount());
		CrmServer.idleUntil(() -> activity.listView.getAdapter().getCount() == 1);
		assertEquals("好运快递", ((AppointmentOpportunitiy) activity.listView.getAdapter().getItem(0)).getOpportunityName());
	}
}
