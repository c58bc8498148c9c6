package com.welbefen.kit.internal.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Renaming a group chat: an empty name is refused with the app's message; a name is sent to the
 * conversation on the kit's server, then handed back to the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationSettingChangeNameActivityTest {

	private static final String PATH = "/api/v1/conversations/12";
	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void nameIsSentToTheServerAndAnEmptyOneRefused() throws Exception {
		server = new CrmServer().reply(PATH, "{\"id\":12,\"name\":\"华东一部\"}");
		CrmServer.appInFront();
		server.startKitSignedIn();
		ConversationSettingChangeNameActivity activity = Robolectric.buildActivity(ConversationSettingChangeNameActivity.class,
				new Intent().putExtra("Conversation_id", 12).putExtra("Conversation_name", "华东销售部")).setup().get();

		activity.nameEdit.setText(" ");
		activity.findViewById(R.id.title_right_button).performClick();
		assertEquals("请输入群聊名称", ShadowToast.getTextOfLatestToast());
		assertEquals(false, activity.isFinishing());

		activity.nameEdit.setText("华东一部");
		activity.findViewById(R.id.title_right_button).performClick();
		CrmServer.idleUntil(activity::isFinishing);
		String form = URLDecoder.decode(server.request(PATH), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("name=华东一部"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("华东一部", shadowOf(activity).getResultIntent().getStringExtra("Conversation_name"));
	}
}
