package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationMessageArticle;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/**
 * Chat messages: the article and shared-link content parsed from a message's JSON, and the
 * per-conversation message cache the chat screen shows from.
 */
public class ConversationMessageTest {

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
	public void articlesAndSharedLinkAreParsedFromTheMessageJson() {
		ConversationMessage message = message(4, 42);
		message.setArticles_json("[{\"title\":\"周报\",\"pic_url\":\"http://\",\"url\":\"http://h/a\",\"secret\":true},"
				+ "{\"title\":\"公告\",\"pic_url\":\"http://h/p.png\"}]");
		message.setGraph_json("{\"title\":\"链接\",\"url\":\"http://h/s\",\"appUrl\":\"app://s\"}");

		message.convertArticleList();
		message.convertShareGraph();

		List<ConversationMessageArticle> articles = message.getArticleList();
		assertEquals(2, articles.size());
		assertEquals("周报", articles.get(0).getTitle());
		assertNull(articles.get(0).getPic_url());
		assertTrue(articles.get(0).isSecret());
		assertEquals("http://h/p.png", articles.get(1).getPic_url());
		assertFalse(articles.get(1).isSecret());
		assertEquals(42, articles.get(1).getMessageID());
		assertEquals(4, articles.get(1).getConversationID());
		assertEquals("链接", message.getShareLink().getTitle());
		assertEquals("app://s", message.getShareLink().getAppUrl());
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
