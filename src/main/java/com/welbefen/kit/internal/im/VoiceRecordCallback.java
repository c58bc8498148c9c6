/*
 * Turns a finished voice recording into a sent message. It builds the message, stores it to get an
 * id and updates the conversation's last message and read state. It then adds the message to the
 * shared cache and the activity's list, refreshes the list on the UI thread and sends it. The
 * database insert must come first because the message's id comes from insertMessageRecord.
 */
package com.welbefen.kit.internal.im;

import android.util.Log;

import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.ConversationMessageSender;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.VoiceRecorder.RecordListener;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class VoiceRecordCallback implements RecordListener {
	final ConversationActivity activity;

	VoiceRecordCallback(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordFinished(String filePath) {
		Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + filePath);
		ConversationMessage msg = activity.createVoiceMessage(filePath);
		LocalDataManager dbHelper = LocalDataManager.getInstance(activity);
		int id = dbHelper.insertMessageRecord(msg);
		msg.setId(id);

		dbHelper.updateConversationLastMessage(msg,
				activity.conversation.getConversation_id(),
				activity.currentUserId);

		activity.markConversationRead(dbHelper);

		MxKitUtils.setConversationRefresh(activity);

		// The cache and the list follow the same order: descending puts new messages first,
		// ascending adds them at the end.
		if (activity.isDescOrder) {
			ConversationMessageCache.getInstance().addMessageFirst(msg);
		} else {
			ConversationMessageCache.getInstance().addMessage(msg);
		}
		// messageLock serialises changes to messages, and the send is also started while the lock
		// is held.
		synchronized (activity.messageLock) {
			if (activity.isDescOrder) {
				activity.messages.add(0, msg);
			} else if (activity.messages.size() == 0) {
				activity.messages.add(msg);
				activity.messages.add(activity.createPlaceHolderMessage());
			} else {
				activity.messages.add(activity.messages.size() - 1, msg);
			}
			// The adapter refresh is handed to the UI thread, since list views must be changed
			// there.
			activity.runOnUiThread(new ConversationRefreshRunnable(this));

			ConversationMessageSender.getInstance().sendReplyMessage(activity,
					activity.conversation, msg, activity.sendListener);
		}
	}
}
