/*
 * Handles messages posted by the conversation settings screen. what 0 opens the contact picker to
 * invite members, 1 opens a member's profile and 2 removes a member. For 1 and 2, message.obj must
 * be a numeric String id, or Integer.parseInt throws NumberFormatException.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import java.util.ArrayList;

class ConversationSettingHandler extends Handler {
	ConversationSettingActivity activity;

	ConversationSettingHandler(ConversationSettingActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Intent intent = new Intent(activity, MXContactsActivity.class);
			intent.putExtra("contactType", 2);
			intent.putExtra("is_new_conversation", true);
			intent.putExtra("is_invite_conversation", true);
			// Current member ids are passed as preselected, which needs peopleIds to be an
			// ArrayList at runtime for the cast. The pick returns to the activity under request
			// code 1006.
			intent.putStringArrayListExtra("contact_select_persons",
					(ArrayList) activity.peopleIds);
			activity.startActivityForResult(intent, 1006);
			break;
		case 1:
			int personId = Integer.parseInt((String) message.obj);
			activity.openProfile(personId);
			break;
		case 2:
			int removeId = Integer.parseInt((String) message.obj);

			// Removing the current user is refused with a toast, and no request is sent.
			if (removeId == activity.currentUserId) {
				MxKitUtils.showToastText(activity, "不能删除自己", Toast.LENGTH_SHORT);
			} else {
				// MemberRemoveCallback keeps this handler so that on success it can reach the
				// activity's state.
				activity.conversationService.deletePeople(
						activity.conversation.getConversation_id(), removeId,
						new MemberRemoveCallback(this, activity, true, "提示",
								"正在处理", removeId));
			}
			break;
		default:
			break;
		}
	}
}
