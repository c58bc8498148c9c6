package com.welbefen.kit.internal.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A circle post's detail, opened by its thread id, names its sender; a task shows its edit button to whom may modify
 * it, and its checked items under the completed count; a post outside a known group hides the group row.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private MessageDetailActivity openThread() {
		server.startKitSignedIn();
		MessagePO thread = new MessagePO();
		thread.setMessageItemPO(new MessageItemPO());
		thread.getMessageItemPO().setThread_id(100);
		return Robolectric.buildActivity(MessageDetailActivity.class,
				new Intent().putExtra("message", thread)).setup().get();
	}

	@Test
	public void taskShowsEditButtonAndCheckedItem() throws Exception {
		server = new CrmServer().reply("/api/v1/messages/in_thread/100", "{\"references\":["
				+ "{\"type\":\"user\",\"id\":7,\"name\":\"张三\"},{\"type\":\"group\",\"id\":3,\"name\":\"销售部\"},"
				+ "{\"type\":\"thread\",\"id\":100,\"topics\":[],\"stats\":{\"updates\":1}}],"
				+ "\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":7,\"group_id\":3,\"app_type\":\"mini_task\","
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"季度回款\"},"
				+ "\"attachments\":[{\"type\":\"mmodule\",\"id\":50,\"title\":\"季度回款\",\"can_modify\":true,"
				+ "\"status\":\"ongoing\",\"check_items\":[{\"id\":1,\"number\":1,\"content\":\"催款\",\"checked\":true,"
				+ "\"status\":\"ongoing\"},{\"id\":2,\"number\":2,\"content\":\"签合同\",\"checked\":false,\"status\":\"ongoing\"}]}]}]}");
		MessageDetailActivity activity = openThread();
		CrmServer.idleUntil(() -> activity.message.getMessageItemPO().getTaskVO() != null);

		assertEquals("张三", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.circle_btn_modify).getVisibility());
		ViewGroup completed = (ViewGroup) activity.findViewById(R.id.completed_cells);
		completed.getChildAt(0).performClick();
		assertEquals("催款", ((TextView) completed.getChildAt(1).findViewById(R.id.cell_title)).getText().toString());
	}

	@Test
	public void postOutsideAKnownGroupHidesTheGroupRow() throws Exception {
		server = new CrmServer().reply("/api/v1/messages/in_thread/100", "{\"references\":["
				+ "{\"type\":\"user\",\"id\":7,\"name\":\"张三\"},"
				+ "{\"type\":\"thread\",\"id\":100,\"topics\":[],\"stats\":{\"updates\":1}}],"
				+ "\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":7,\"group_id\":9,"
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"今天签了三单\"}}]}");
		MessageDetailActivity activity = openThread();
		CrmServer.idleUntil(() -> activity.message.getThreadVO() != null);

		assertEquals(View.GONE, activity.findViewById(R.id.group_layout).getVisibility());
	}
}
