/*
 * Checks the typed conversation name and, if it is not blank, asks the conversation service to
 * rename the conversation. It passes a ChangeNameCallback, which shows a progress dialog and
 * finishes the screen on success.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;

class ChangeNameSaveListener implements View.OnClickListener {
	ConversationSettingChangeNameActivity activity;

	ChangeNameSaveListener(ConversationSettingChangeNameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String nameStr = activity.nameEdit.getText().toString();
		// Only the check uses the trimmed text. The untrimmed value is what gets sent, so "  Team
		// " is saved with its spaces.
		if ("".equals(nameStr.trim())) {
			MxKitUtils.showToastText(activity, "请输入群聊名称",
					Toast.LENGTH_SHORT);
		} else {
			activity.service.renameConversation(
					activity.conversationId,
					nameStr,
					new ChangeNameCallback(this, activity, true, "提示",
							"正在处理", nameStr));
		}
	}
}
