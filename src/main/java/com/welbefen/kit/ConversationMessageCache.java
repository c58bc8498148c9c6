/*
 * Keeps one in-memory, process-wide store of chat messages grouped by conversation, reached
 * through getInstance. Each conversation id maps to one ordered list, and the add, prepend,
 * replace and remove calls edit that list in place. Every public method is synchronized on the
 * single instance, so these calls exclude each other. The lists handed back are the stored lists
 * themselves, not copies, so a change made by the caller or by the cache shows on both sides.
 */
package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationMessageCache {
	/**
	 * Keyed by String.valueOf of the int conversation id, so id 42 is stored under "42". Once
	 * removeMessage empties a list, its key is removed rather than left pointing to an empty list.
	 */
	private Map<String, List<ConversationMessage>> conversations = new HashMap<String, List<ConversationMessage>>();

	private ConversationMessageCache() {

	}

	/**
	 * Declared volatile so that the double-checked locking in getInstance gives other threads a
	 * fully built object.
	 */
	private static volatile ConversationMessageCache instance = null;

	public static ConversationMessageCache getInstance() {
		if (instance == null) {
			synchronized (ConversationMessageCache.class) {
				if (instance == null) {
					instance = new ConversationMessageCache();
				}
			}
		}
		return instance;
	}

	/**
	 * Scans the conversation's list and returns the first message whose message id matches. It
	 * returns null when the conversation is not cached or when no message matches.
	 */
	public synchronized ConversationMessage findMessage(int conversationId, int messageId) {
		if (conversations.containsKey(String.valueOf(conversationId))) {
			for (ConversationMessage message : conversations.get(String.valueOf(conversationId))) {
				if (message.getMessage_id() == messageId) {
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * When the two messages carry different conversation ids, nothing changes and the first
	 * message's cached list is returned, or null if there is none.
	 */
	public synchronized List<ConversationMessage> replaceMessage(ConversationMessage message, ConversationMessage replaceMessage) {
		List<ConversationMessage> messages = null;
		if (message.getConversation_id() != replaceMessage.getConversation_id()) {
			messages = conversations.get(String.valueOf(message.getConversation_id()));
		} else {
			if (conversations.containsKey(String.valueOf(message.getConversation_id()))) {
				messages = conversations.get(String.valueOf(message.getConversation_id()));
				int index = -1;
				// The old message is matched with ConversationMessage.equals; if it is not found,
				// the list is left as it is.
				if (messages.contains(message)) {
					index = messages.indexOf(message);
				}
				// Removing and then inserting at the same index keeps the replacement in the old
				// message's place: a message at index 2 of five stays at index 2.
				if (index >= 0 && messages.size() >= index) {
					messages.remove(index);
					messages.add(index, replaceMessage);
				}

			} else {
				messages = new ArrayList<ConversationMessage>();
				messages.add(replaceMessage);
				conversations.put(String.valueOf(replaceMessage.getConversation_id()), messages);
			}
		}
		return messages;
	}

	/**
	 * Returns whether a message equal to the given one was removed. If that leaves the list empty,
	 * the conversation key is dropped, so getMessages then returns null.
	 */
	public synchronized boolean removeMessage(ConversationMessage message) {
		boolean success = false;
		if (conversations.containsKey(String.valueOf(message.getConversation_id()))) {
			List<ConversationMessage> messages = conversations.get(String.valueOf(message.getConversation_id()));
			success = messages.remove(message);
			if (messages.isEmpty()) {
				conversations.remove(String.valueOf(message.getConversation_id()));
			}
		}
		return success;
	}

	public synchronized void clear() {
		conversations.clear();
	}

	/**
	 * Appends only when no equal message is already present, and creates the list on first use;
	 * returns the conversation's stored list.
	 */
	public synchronized List<ConversationMessage> addMessage(ConversationMessage message) {
		List<ConversationMessage> messages = null;
		if (conversations.containsKey(String.valueOf(message.getConversation_id()))) {
			messages = conversations.get(String.valueOf(message.getConversation_id()));
			if (!messages.contains(message)) {
				messages.add(message);
			}
		} else {
			messages = new ArrayList<ConversationMessage>();
			messages.add(message);
			conversations.put(String.valueOf(message.getConversation_id()), messages);
		}
		return messages;
	}

	public synchronized List<ConversationMessage> addMessageFirst(ConversationMessage message) {
		List<ConversationMessage> messages = null;
		if (conversations.containsKey(String.valueOf(message.getConversation_id()))) {
			messages = conversations.get(String.valueOf(message.getConversation_id()));
			if (!messages.contains(message)) {
				messages.add(0, message);
			}
		} else {
			messages = new ArrayList<ConversationMessage>();
			messages.add(message);
			conversations.put(String.valueOf(message.getConversation_id()), messages);
		}
		return messages;
	}

	/**
	 * Files every message under the conversation id of the first element without checking the ids
	 * of the others. It appends all of them without the duplicate check that addMessage does, and
	 * returns null for a null or empty input.
	 */
	public synchronized List<ConversationMessage> addMessages(List<ConversationMessage> messages) {
		List<ConversationMessage> mm = null;
		if (messages != null && !messages.isEmpty()) {
			String conversationId = String.valueOf(messages.get(0).getConversation_id());
			if (conversations.containsKey(conversationId)) {
				mm = conversations.get(conversationId);
				mm.addAll(messages);
			} else {
				mm = new ArrayList<ConversationMessage>();
				mm.addAll(messages);
				conversations.put(conversationId, mm);
			}
		}

		return mm;
	}

	/**
	 * Follows the same rules as addMessages, but places the batch, in its own order, in front of
	 * the existing messages.
	 */
	public synchronized List<ConversationMessage> prependMessages(List<ConversationMessage> messages) {
		List<ConversationMessage> mm = null;
		if (messages != null && !messages.isEmpty()) {
			String conversationId = String.valueOf(messages.get(0).getConversation_id());
			if (conversations.containsKey(conversationId)) {
				mm = conversations.get(conversationId);
				mm.addAll(0, messages);
			} else {
				mm = new ArrayList<ConversationMessage>();
				mm.addAll(messages);
				conversations.put(conversationId, mm);
			}
		}

		return mm;
	}

	/**
	 * The removed list is also cleared, so a caller still holding it from getMessages sees it
	 * empty.
	 */
	public synchronized void removeConversation(int conversationId) {
		List<ConversationMessage> messages = conversations.remove(String.valueOf(conversationId));

		if (messages != null && !messages.isEmpty()) {
			messages.clear();
		}
	}

	public synchronized List<ConversationMessage> getMessages(int conversationId) {
		return conversations.get(String.valueOf(conversationId));
	}
}
