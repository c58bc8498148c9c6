package com.welbefen.kit.internal.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.im.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The share screen lists the stored conversations under its header as they are when it comes back:
 * one deleted meanwhile no longer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationSelecterActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void lastConversationDeletedMeanwhileLeavesOnlyTheHeader() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		Conversation conversation = new Conversation();
		conversation.setConversation_id(12);
		conversation.setConversation_name("销售部");
		conversation.setInterlocutor_user_ids("8");
		conversation.setCurrent_user_id(7);
		conversation.setOcu_id(0);
		LocalDataManager store = LocalDataManager.getInstance(RuntimeEnvironment.getApplication());
		for (Conversation earlier : store.getTopConversations(7)) {
			store.deleteConversationWithMessages(earlier);
		}
		store.insertConversation(conversation);
		ActivityController<ConversationSelecterActivity> controller = Robolectric.buildActivity(ConversationSelecterActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getChildCount());

		controller.pause();
		store.deleteConversation(conversation);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getChildCount());
	}
}
