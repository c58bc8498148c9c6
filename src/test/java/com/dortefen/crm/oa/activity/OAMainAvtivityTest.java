package com.dortefen.crm.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The OA approvals: the to-do process types are listed with their count on the tab (over 99 shown
 * as "99+"), and a type opens its process list.
 */
@RunWith(RobolectricTestRunner.class)
public class OAMainAvtivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void todoTypesAreListedAndOpenTheirProcesses() throws Exception {
		server = new CrmServer()
				.reply("/oa/getTodoRNList", "{\"res_code\":\"0\",\"extData\":{\"todoCount\":120},\"data\":["
						+ "{\"count\":100,\"processType\":\"leave\",\"processName\":\"请假\"},"
						+ "{\"count\":20,\"processType\":\"expense\",\"processName\":\"报销\"}]}")
				.reply("/oa/getSendRNList", "{\"res_code\":\"0\",\"extData\":{\"sendCount\":0},\"data\":[]}");
		PrefStore.saveSetting(MisPrefSettings.BSP_ID, "b7", true);

		OAMainAvtivity activity = Robolectric.buildActivity(OAMainAvtivity.class).setup().get();
		TextView todoCount = (TextView) activity.findViewById(R.id.wuba_oa_todo_count);
		CrmServer.idleUntil(() -> "99+".equals(todoCount.getText().toString()));

		assertTrue(server.request("/oa/getTodoRNList").contains("bspId=b7"));
		assertEquals(View.VISIBLE, todoCount.getVisibility());
		assertEquals("99+", todoCount.getText().toString());
		ListView todo = (ListView) activity.findViewById(R.id.wuba_oa_main_type_listview);
		assertEquals(3, todo.getAdapter().getCount());

		todo.performItemClick(null, 2, 0);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProcessListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("expense", next.getStringExtra("processType"));
		assertEquals("报销", next.getStringExtra("processName"));
	}
}
