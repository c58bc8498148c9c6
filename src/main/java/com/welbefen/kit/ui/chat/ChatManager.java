package com.welbefen.kit.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

/**
 * Holds the chat options of the host app: what to do when a chat returns to the chat root, whom
 * to tell after a share, and the start of a new chat.
 */
public class ChatManager {

	/**
	 * Request code of the contact pick that {@link #startNewChat(Activity)} starts.
	 */
	public static final int REQUEST_NEW_CHAT = 18884;

	private OnChatFinishListener onChatFinishListener;
	private ShareListener shareListener;
	private MXUIEngine.NetworkSwitchListener networkSwitchListener;

	public OnChatFinishListener getOnChatFinishListener() {
		return onChatFinishListener;
	}

	public void setOnChatFinishListener(OnChatFinishListener onChatFinishListener) {
		this.onChatFinishListener = onChatFinishListener;
	}

	public ShareListener getShareListener() {
		return shareListener;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	void setNetworkSwitchListener(MXUIEngine.NetworkSwitchListener listener) {
		this.networkSwitchListener = listener;
	}

	/**
	 * Opens the contact picker for a new conversation: one person picked comes back to the
	 * activity as the result of {@link #REQUEST_NEW_CHAT}; several picked make a group chat.
	 */
	public void startNewChat(Activity activity) {
		Intent intent = new Intent(activity, MXContactsActivity.class);
		intent.putExtra(MXContactsActivity.CONTACT_TYPE_KEY, MXContactsActivity.TYPE_CONTACT_MULTI_CHOICE);
		intent.putExtra(MXContactsActivity.SELECT_PEOPLE_FOR_CONVERSATION_KEY, true);
		activity.startActivityForResult(intent, REQUEST_NEW_CHAT);
	}

	/**
	 * Does nothing until a network switch listener has been registered.
	 */
	public void switchNetwork(int domainId) {
		if (networkSwitchListener != null) {
			networkSwitchListener.switchNetwork(domainId);
		}
	}

	/**
	 * Told when a chat goes back to the chat root screen, which the host app shows.
	 */
	public interface OnChatFinishListener {
		void onBackToChatRoot(Context context);
	}

	/**
	 * Told after content was shared into a chat.
	 */
	public interface ShareListener {
		void onSuccess();
	}
}
