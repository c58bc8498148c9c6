package com.dortefen.crm.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.oa.model.ApproveForm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The approvals of one kind waiting for me: a tapped approval opens its detail, where agreeing with
 * an opinion sends the decision and the approval leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessListActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void anAgreedApprovalLeavesTheList() throws Exception {
		server = new CrmServer()
				.reply("/oa/getTodoRNList", "{\"res_code\":\"0\",\"total\":2,\"data\":["
						+ "{\"formId\":1,\"itemID\":\"w1\",\"name\":\"年假申请\",\"processType\":\"leave\"},"
						+ "{\"formId\":2,\"itemID\":\"w2\",\"name\":\"病假申请\",\"processType\":\"leave\"}]}")
				.reply("/oa/getApproveDetail", "{\"res_code\":\"0\",\"data\":{\"formId\":1,\"itemID\":\"w1\",\"name\":\"年假申请\"}}")
				.reply("/oa/approve", "{\"res_code\":\"0\",\"data\":{}}");
		ProcessListActivity list = Robolectric.buildActivity(ProcessListActivity.class, new Intent()
				.putExtra("type", "event_58mis_oa_todo").putExtra("processType", "leave").putExtra("processName", "请假"))
				.setup().get();
		ListView rows = (ListView) list.findViewById(R.id.oa_page1_list);
		CrmServer.idleUntil(() -> rows.getAdapter().getCount() == 2);
		rows.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		ApproveDetailActivity detail = Robolectric.buildActivity(ApproveDetailActivity.class, next).setup().get();
		CrmServer.idleUntil(() -> "年假申请".contentEquals(((android.widget.TextView) detail.findViewById(R.id.form_name_txt)).getText()));

		detail.findViewById(R.id.agree_btn).performClick();
		detail.findViewById(R.id.confirm_btn).performClick();
		CrmServer.idleUntil(() -> rows.getAdapter().getCount() == 1);

		assertTrue(server.request("/oa/approve").contains("shenpi=1"));
		assertTrue(server.request("/oa/approve").contains("workItemId=w1"));
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("w2", ((ApproveForm) rows.getAdapter().getItem(0)).getItemID());
	}

	@Test
	public void aSkippedStepWithoutFormDataIsListed() throws Exception {
		server = new CrmServer().reply("/oa/getTodoRNList", "{\"res_code\":\"0\",\"total\":1,\"data\":["
				+ "{\"formId\":1,\"itemID\":\"w1\",\"name\":\"年假申请\",\"approvejson\":[{\"flag\":6,\"user_name\":\"李四\"}]}]}");
		ProcessListActivity list = Robolectric.buildActivity(ProcessListActivity.class, new Intent()
				.putExtra("type", "event_58mis_oa_todo").putExtra("processType", "leave").putExtra("processName", "请假"))
				.setup().get();
		ListView rows = (ListView) list.findViewById(R.id.oa_page1_list);
		CrmServer.idleUntil(() -> rows.getAdapter().getCount() == 1);

		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(" 跳过，电话确认。", ((android.widget.TextView) row.findViewById(R.id.oa_opinion_leader_opinion)).getText().toString());
	}

	@Test
	public void loadingMoreAfterAnAgreedApprovalAddsOnlyTheApprovalsNotListed() throws Exception {
		server = new CrmServer().reply("/oa/getTodoRNList", todo(11, 1, 5))
				.reply("/oa/getApproveDetail", "{\"res_code\":\"0\",\"data\":{\"formId\":1,\"itemID\":\"w1\",\"name\":\"请假1\"}}")
				.reply("/oa/approve", "{\"res_code\":\"0\",\"data\":{}}");
		ProcessListActivity list = Robolectric.buildActivity(ProcessListActivity.class, new Intent()
				.putExtra("type", "event_58mis_oa_todo").putExtra("processType", "leave").putExtra("processName", "请假"))
				.setup().get();
		ListView rows = (ListView) list.findViewById(R.id.oa_page1_list);
		CrmServer.idleUntil(() -> rows.getAdapter().getCount() == 5);
		server.reply("/oa/getTodoRNList", todo(11, 6, 10));
		list.mTodoThingsFragment.onFooterLoad(null);
		CrmServer.idleUntil(() -> rows.getAdapter().getCount() == 10);

		rows.performItemClick(null, 0, 0);
		ActivityController<ApproveDetailActivity> detailScreen = Robolectric.buildActivity(ApproveDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		ApproveDetailActivity detail = detailScreen.get();
		CrmServer.idleUntil(() -> "请假1".contentEquals(((android.widget.TextView) detail.findViewById(R.id.form_name_txt)).getText()));
		detail.findViewById(R.id.agree_btn).performClick();
		detail.findViewById(R.id.confirm_btn).performClick();
		CrmServer.idleUntil(() -> rows.getAdapter().getCount() == 9);
		detailScreen.pause().stop().destroy();
		// w1 has left the CRM's list too, so its second page now runs from w7 to w11.
		server.reply("/oa/getTodoRNList", todo(10, 7, 11));
		list.mTodoThingsFragment.onFooterLoad(null);
		CrmServer.idleUntil(() -> rows.getAdapter().getCount() != 9);

		assertEquals(10, rows.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			assertEquals("w" + (i + 2), ((ApproveForm) rows.getAdapter().getItem(i)).getItemID());
		}
	}

	/** A page of the to-do list: approvals w<from> to w<to> of the total. */
	private static String todo(int total, int from, int to) {
		StringBuilder data = new StringBuilder();
		for (int i = from; i <= to; i++) {
			data.append(i == from ? "" : ",").append("{\"formId\":").append(i).append(",\"itemID\":\"w").append(i)
					.append("\",\"name\":\"请假").append(i).append("\",\"processType\":\"leave\"}");
		}
		return "{\"res_code\":\"0\",\"total\":" + total + ",\"data\":[" + data + "]}";
	}
}
