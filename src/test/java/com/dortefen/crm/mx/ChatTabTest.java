package com.dortefen.crm.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.core.PushDataHandleService;
import com.welbefen.kit.internal.im.ConversationActivity;
import com.welbefen.kit.internal.mail.MailThreadListActivity;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.CountDownLatch;

/**
 * The chat tab of the main screen: a tapped message notice opens the notice's conversation; the tab,
 * hosted by the main screen, lists the user's conversations from the kit's cache and a row opens its chat,
 * read from then on; one person picked for a new chat opens a draft chat with that person; a pushed mail
 * shows in the mailbox row, which opens the mail list; a pushed rename stores the chat's new name,
 * which the tab lists; a pushed message from a network the account doesn't know yet is stored once
 * the identities come back, however soon they come.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static Conversation conversation(int id, String name) {
		Conversation conversation = new Conversation();
		conversation.setConversation_id(id);
		conversation.setConversation_name(name);
		conversation.setInterlocutor_user_ids("8");
		conversation.setCurrent_user_id(7);
		return conversation;
	}

	@Test
	public void noticeOpensItsChatAndRowsOpenTheCachedConversations() throws Exception {
		server = new CrmServer();
		CrmServer.appInFront();
		Application app = RuntimeEnvironment.getApplication();
		server.startKitSignedIn();
		LocalDataManager.getInstance(app).insertConversation(conversation(12, "销售部"));
		Conversation unread = conversation(13, "李四");
		unread.setUnread_msg_count(2);
		LocalDataManager.getInstance(app).insertConversation(unread);

		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class,
				new Intent().putExtra("show_chat_list", true).putExtra("auto_chat_id", 13)).setup().get();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(13, ((Conversation) opened.getSerializableExtra("conversation_object")).getConversation_id());
		ActivityController<ChatTab> tab = Robolectric.buildActivity(ChatTab.class);
		shadowOf(tab.get()).setParent(activity);
		tab.setup();
		ListView list = (ListView) tab.get().findViewById(R.id.chat_list);
		assertEquals(2, list.getAdapter().getCount());
		for (int row = 0; row < 2; row++) {
			shadowOf(list).performItemClick(row);
			opened = shadowOf(tab.get()).getNextStartedActivity();
			assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(((Conversation) list.getAdapter().getItem(row)).getConversation_id(),
					((Conversation) opened.getSerializableExtra("conversation_object")).getConversation_id());
		}
		assertEquals(0, LocalDataManager.getInstance(app).getUnreadCount(13, 7));
	}

	@Test
	public void onePersonPickedForANewChatOpensADraftOneToOneChat() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		WBPersonPO person = new WBPersonPO();
		person.setId(12);
		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class).setup().get();

		MXUIEngine.getInstance().getChatManager().startNewChat(activity);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(MXContactsActivity.SINGLE_CHOICE_RESULT_KEY, person));

		Conversation chat = (Conversation) shadowOf(activity).getNextStartedActivity().getSerializableExtra("conversation_object");
		assertTrue(chat.isDraft());
		assertEquals("12", chat.getInterlocutor_user_ids());
		assertEquals(null, server.request("/api/v1/conversations"));
	}

	@Test
	public void pushedMailShowsTheMailboxRowThatOpensTheMailList() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		int unread = LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).getUnreadCount(-9991, 7);
		Robolectric.buildService(PushDataHandleService.class, new Intent().putExtra("jsonData",
				"{\"type\":\"email\",\"data\":{\"id\":\"m-2\",\"subject\":\"回款计划\",\"short_content\":\"请于周五前\","
				+ "\"sender\":{\"type\":\"user\",\"id\":8,\"name\":\"李四\",\"email\":\"ls@h\"},"
				+ "\"date\":\"2026-05-06T10:00:00+08:00\"}}")).create().startCommand(0, 1);
		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class).setup().get();
		ActivityController<ChatTab> tab = Robolectric.buildActivity(ChatTab.class);
		shadowOf(tab.get()).setParent(activity);
		tab.setup();

		ListView list = (ListView) tab.get().findViewById(R.id.chat_list);
		int row = 0;
		while (row < list.getAdapter().getCount() - 1 && ((Conversation) list.getAdapter().getItem(row)).getConversation_id() != -9991) {
			row++;
		}
		Conversation box = (Conversation) list.getAdapter().getItem(row);
		assertEquals(-9991, box.getConversation_id());
		assertEquals(unread + 1, box.getUnread_msg_count());
		shadowOf(list).performItemClick(row);
		assertEquals(MailThreadListActivity.class.getName(),
				shadowOf(tab.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushedRenameStoresTheNewName() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).insertConversation(conversation(12, "销售部"));
		Robolectric.buildService(PushDataHandleService.class, new Intent().putExtra("jsonData",
				"{\"type\":\"sync\",\"data\":{\"object\":\"conversation\",\"object_id\":12,\"network_id\":1,"
				+ "\"attrs\":[{\"method\":\"change\",\"attribute\":\"name\",\"value\":[\"销售一部\"]}]}}")).create().startCommand(0, 1);

		assertEquals("销售一部", LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).getConversation(12, 7).getConversation_name());
	}

	@Test
	public void pushedMessageFromANewNetworkIsStoredWhenTheIdentitiesAnswerAtOnce() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		server.reply("/api/v1/users/current/networks", "{\"account_id\":5,\"users\":["
				+ "{\"id\":7,\"network_id\":1,\"home_user\":true},{\"id\":9,\"network_id\":2}]}");
		// The answer reaches the main thread before the push's task goes on from its request.
		ShadowPausedAsyncTask.overrideExecutor(request -> {
			request.run();
			CountDownLatch answered = new CountDownLatch(1);
			new Handler(Looper.getMainLooper()).post(answered::countDown);
			try {
				answered.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		ServiceController<PushDataHandleService> push = Robolectric.buildService(PushDataHandleService.class, new Intent().putExtra("jsonData",
				"{\"type\":\"private_message\",\"data\":{\"id\":40,\"network_id\":2,\"conversation_id\":14,\"sender_id\":8,"
				+ "\"message_type\":\"text_message\",\"body\":\"明天见\"}}")).create().startCommand(0, 1);

		CrmServer.idleUntil(() -> shadowOf(push.get()).isStoppedBySelf());
		assertEquals("明天见", LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).findMessageById("40", 9).getBody_text());
	}
}
