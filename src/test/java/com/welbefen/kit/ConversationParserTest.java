package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationMessageArticle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Chat data from the kit's server: a conversation names the other side and its last message, a
 * rich message becomes its articles, and data of a network the user is not in is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationParserTest {

	private final ConversationParser parser = new ConversationParser();

	@Before
	public void logIn() {
		UserIdentity me = new UserIdentity();
		me.setId(5);
		UserAccount account = new UserAccount();
		account.setCurrentIdentity(me);
		account.setNetworkIdentifyMap(Collections.singletonMap("1", "5"));
		UserCache.getInstance().saveUserAccount(account);
	}

	@Test
	public void oneToOneConversationNamesTheOtherSideAndItsLastText() {
		Conversation conversation = parser.parseConversation(JSON.parseObject(
				"{\"id\":9,\"network_id\":1,\"is_multi_user\":\"false\",\"user_ids\":{\"ids\":[5,7]},"
						+ "\"last_message\":{\"id\":3,\"message_type\":\"text_message\",\"body\":\"你好\"}}"));

		assertEquals("7", conversation.getInterlocutor_user_ids());
		assertEquals("你好", conversation.getLast_msg_text());
		assertEquals("asc", conversation.getMessage_order());
	}

	@Test
	public void richMessageBecomesArticlesMarkedSecretAsItsBody() {
		ConversationMessage message = parser.parseConversationMessage(JSON.parseObject(
				"{\"id\":11,\"network_id\":1,\"conversation_id\":9,\"message_type\":\"rich_content_message\","
						+ "\"duration\":2.1,\"body\":{\"article_count\":2,\"secret\":true,\"articles\":["
						+ "{\"title\":\"周报\",\"pic_url\":\"http://\"},{\"title\":\"公告\",\"pic_url\":\"http://h/p.png\"}]}}"));

		assertEquals(3, message.getDuration());
		ConversationMessageArticle first = message.getArticleList().get(0);
		ConversationMessageArticle second = message.getArticleList().get(1);
		assertEquals("周报", first.getTitle());
		assertNull(first.getPic_url());
		assertEquals("http://h/p.png", second.getPic_url());
		assertTrue(second.isSecret());
		assertEquals(11, second.getMessageID());
		assertEquals(9, second.getConversationID());
	}

	@Test
	public void messageOfAnotherNetworkIsDropped() {
		assertNull(parser.parseConversationMessage(JSON.parseObject(
				"{\"id\":12,\"network_id\":2,\"conversation_id\":9,\"message_type\":\"text_message\",\"body\":\"x\"}")));
	}
}
