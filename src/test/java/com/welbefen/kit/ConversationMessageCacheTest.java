package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import org.junit.After;
import org.junit.Test;

/**
 * The per-conversation message cache the chat screen shows from: one copy per message id, a sent
 * message replacing its draft in place, and a conversation dropped once emptied.
 */
public class ConversationMessageCacheTest {

	private static ConversationMessage message(int conversationId, int messageId) {
		ConversationMessage message = new ConversationMessage();
		message.setConversation_id(conversationId);
		message.setMessage_id(messageId);
		return message;
	}

	@After
	public void tearDown() {
		ConversationMessageCache.getInstance().clear();
	}

	@Test
	public void cacheKeepsOneCopyPerMessageIdAndDropsEmptiedConversations() {
		ConversationMessageCache cache = ConversationMessageCache.getInstance();
		ConversationMessage first = message(7, 1);
		cache.addMessage(first);
		cache.addMessage(message(7, 2));
		cache.addMessage(message(7, 1));
		cache.addMessageFirst(message(7, 0));
		assertEquals(3, cache.getMessages(7).size());
		assertEquals(0, cache.getMessages(7).get(0).getMessage_id());

		ConversationMessage sent = message(7, 1);
		sent.setContent_type("text");
		cache.replaceMessage(first, sent);
		assertSame(sent, cache.findMessage(7, 1));
		assertSame(sent, cache.getMessages(7).get(1));

		cache.removeMessage(message(7, 0));
		cache.removeMessage(message(7, 1));
		cache.removeMessage(message(7, 2));
		assertNull(cache.getMessages(7));
	}
}
