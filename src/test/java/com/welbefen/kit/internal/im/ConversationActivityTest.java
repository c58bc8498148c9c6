package com.welbefen.kit.internal.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MessageReceiver;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Sending a chat message: the typed text shows in the conversation at once, below the stored messages,
 * is posted to the conversation on the kit's server and replaced by the server's copy; a refused send
 * marks it failed. A message received while the app is in the background shows in the open chat. The
 * opened app panel leaves the messages in sight.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

	private static final String PATH = "/api/v1/conversations/12/messages";
	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private ConversationActivity activity;

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private void openConversation() {
		Conversation conversation = new Conversation();
		conversation.setConversation_id(12);
		conversation.setInterlocutor_user_ids("8");
		activity = Robolectric.buildActivity(ConversationActivity.class,
				new Intent().putExtra("conversation_object", conversation)).setup().visible().get();
	}

	private ConversationMessage send(int status, String reply) throws Exception {
		server = new CrmServer().reply(PATH, status, reply);
		server.startKitSignedIn();
		ConversationMessage stored = new ConversationMessage();
		stored.setMessage_id(500);
		stored.setConversation_id(12);
		stored.setCurrent_user_id(7);
		stored.setSender_id(8);
		stored.setMessage_type("text_message");
		stored.setBody_text("明天开会");
		stored.setCreated_at("1797210000000");
		LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).insertMessage(stored);
		openConversation();
		CrmServer.idleUntil(() -> shows(activity.listView, "明天开会"));

		activity.messageEditText.setText("你好");
		activity.findViewById(R.id.message_send_btn).performClick();
		ConversationMessage sent = null;
		for (ConversationMessage message : activity.messages) {
			if ("你好".equals(message.getBody_text())) {
				sent = message;
			}
		}
		final ConversationMessage shown = sent;
		CrmServer.idleUntil(() -> status == 200 ? ConversationMessageCache.getInstance().findMessage(12, 501) != null
				: shown.getMessageSendState() == 2);
		return shown;
	}

	@Test
	public void typedTextIsShownAndPostedToTheConversation() throws Exception {
		ConversationMessage shown = send(200, "{\"id\":501,\"network_id\":1,\"conversation_id\":12,\"sender_id\":7,"
				+ "\"message_type\":\"text_message\",\"body\":\"你好\",\"created_at\":\"2026-12-14T10:00:00+08:00\"}");

		assertEquals(12, shown.getConversation_id());
		assertTrue(shows(activity.listView, "明天开会"));
		assertTrue(shows(activity.listView, "你好"));
		assertEquals("你好", ConversationMessageCache.getInstance().findMessage(12, 501).getBody_text());
		String form = URLDecoder.decode(server.request(PATH), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("body=你好"));
	}

	@Test
	public void refusedSendMarksTheMessageFailed() throws Exception {
		ConversationMessage shown = send(500, "{\"errors\":{\"message\":\"服务不可用\"}}");

		assertEquals(2, shown.getMessageSendState());
	}

	@Test
	public void receivedVideoWithoutAnExtensionOpensItsPreview() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		ConversationMessage video = new ConversationMessage();
		video.setMessage_id(502);
		video.setConversation_id(12);
		video.setCurrent_user_id(7);
		video.setSender_id(8);
		video.setMessage_type("video");
		video.setName("clip");
		video.setFile_id(42);
		video.setDownload_url("/api/v1/files/42/download");
		video.setCreated_at("1797210000000");
		LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).insertMessage(video);
		openConversation();
		CrmServer.idleUntil(() -> activity.listView.findViewById(R.id.video_click_area) != null);

		activity.listView.findViewById(R.id.video_click_area).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConversationMessageRecordPreviewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("42", opened.getStringExtra("fileName"));
	}

	@Test
	public void aMessageReceivedInTheBackgroundShowsInTheOpenChat() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		openConversation();
		ConversationMessage received = new ConversationMessage();
		received.setMessage_id(502);
		received.setConversation_id(12);
		received.setCurrent_user_id(7);
		received.setSender_id(8);
		received.setMessage_type("text_message");
		received.setBody_text("在吗");
		received.setCreated_at("1797210060000");

		MessageReceiver.getInstance().onMessageReceived(activity, received);

		CrmServer.idleUntil(() -> shows(activity.listView, "在吗"));
		assertTrue(shows(activity.listView, "在吗"));
	}

	@Test
	public void openedAppPanelLeavesTheMessagesInSight() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		openConversation();

		activity.findViewById(R.id.message_attach_btn).performClick();
		CrmServer.idleUntil(() -> activity.listView.getHeight() > 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.message_bottom_panel).getVisibility());
		assertTrue(activity.listView.getHeight() > 0);
	}
}
