/*
 * Sends a rename request for the group when the typed name isn't blank, with a "正在处理" progress
 * dialog. Blank input shows a hint toast instead.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;

class WorkcircleNameSaveListener implements OnClickListener {
	final WorkcircleSettingChangeNameActivity activity;

	WorkcircleNameSaveListener(WorkcircleSettingChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String groupName = activity.nameInput.getText().toString();
		// Only the check trims the text; the untrimmed text is sent, so spaces around the name are
		// kept.
		if (!"".equals(groupName.trim())) {
			activity.helper.renameGroup(activity.groupId, groupName,
					new WorkcircleNameCallback(this, activity, true, "提示", "正在处理", groupName));
		} else {
			MxKitUtils.showToast(activity, R.string.mx_create_group_name_hint,
					Toast.LENGTH_SHORT);
		}

	}
}
