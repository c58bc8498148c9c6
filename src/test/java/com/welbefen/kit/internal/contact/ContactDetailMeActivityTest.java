package com.welbefen.kit.internal.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.EditAccountChangeItemActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My details: each field of my detail shows as a row, and tapping an editable one opens its
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailMeActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void tappingAnEditableFieldOpensItsEditor() throws Exception {
		server = new CrmServer().reply("/api/v1/users/7", "{\"id\":7,\"name\":\"张三\","
				+ "\"user_info\":{\"id\":7,\"account_info\":{\"email\":\"zs@example.com\"}},"
				+ "\"user_show\":[{\"name\":\"职位\",\"column\":\"title\",\"value\":\"经理\",\"revisable\":true}]}");
		server.startKitSignedIn();
		ContactDetailMeActivity activity = Robolectric.buildActivity(ContactDetailMeActivity.class).setup().get();
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.detail_content_container);
		CrmServer.idleUntil(() -> rows.getChildCount() == 1);

		CrmServer.touch(rows.findViewById(R.id.item_value));

		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditAccountChangeItemActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("title", editor.getStringExtra("edit_item"));
	}
}
