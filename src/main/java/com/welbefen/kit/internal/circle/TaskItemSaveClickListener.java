/*
 * Checks the typed task text and returns an item to the task screen with RESULT_OK. An existing
 * item is updated in place and sent back with its index; otherwise a new item is built. Both paths
 * apply the same optional date and person.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;

class TaskItemSaveClickListener implements View.OnClickListener {
	final NewMessageTaskItemActivity activity;
	final WBNewTaskItemPO item;
	final int index;

	TaskItemSaveClickListener(NewMessageTaskItemActivity activity,
			WBNewTaskItemPO item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		String text = activity.contentEdit.getText().toString();
		// Blank or whitespace-only text shows a toast and leaves the editor open.
		if (text == null || text.trim().length() == 0) {
			MxKitUtils.showToastText(activity, "请输入任务项", Toast.LENGTH_SHORT);
			return;
		}

		Intent intent = new Intent();
		// 更新任务
		if (item != null) {
			item.setTaskItemContent(text);

			// A null or empty pendingText keeps the item's current completion date instead of
			// clearing it. Likewise, a null director keeps the current person.
			if (activity.pendingText != null && !"".equals(activity.pendingText)) {
				item.setCompleteDate(activity.pendingText);
			}
			if (activity.director != null) {
				item.setPerson(activity.director);
			}
			// Saving always resets the checked flag, so an edited item comes back unchecked.
			item.setChecked(false);
			intent.putExtra("taskItemPO", item);
			intent.putExtra("taskItemIndex", this.index);
		} else {
			// 新建任务
			WBNewTaskItemPO taskItemPO = new WBNewTaskItemPO();
			taskItemPO.setTaskItemContent(text);

			if (activity.pendingText != null && !"".equals(activity.pendingText)) {
				taskItemPO.setCompleteDate(activity.pendingText);
			}
			if (activity.director != null) {
				taskItemPO.setPerson(activity.director);
			}
			taskItemPO.setChecked(false);
			intent.putExtra("taskItemPO", taskItemPO);
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
