/*
 * Server callback for marking one task check item done or undone. On success it updates the cached
 * item with the new flag, today's date and the current user's identity id, then asks the owner's
 * message listener to refresh the owning message.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.circle.WBTaskItemPO;

import java.text.SimpleDateFormat;
import java.util.Date;

class CompleteTaskCallback extends ToastCallBack {

	private final WBTaskItemPO item;
	private final boolean checked;
	private final TaskMessageItem owner;

	CompleteTaskCallback(TaskMessageItem taskMessageItem, Context context, boolean shouldProcess, String title, String message, WBTaskItemPO task, boolean b) {
		super(context, shouldProcess, title, message);
		this.owner = taskMessageItem;
		this.item = task;
		this.checked = b;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

	@Override
	public void success(Object object) {
		super.success(object);
		// This runs for both directions of the change, so an item that is being unchecked also
		// gets a fresh completion date and completer id.
		item.setChecked(checked);
		SimpleDateFormat f = new SimpleDateFormat("yyyy年M月d日");
		String fdata = f.format(new Date());
		fdata = DateUtils.parseDateTimeWithPattern("yyyy年M月d日", fdata);
		item.setCompleted_at(fdata);
		item.setCompleter_id(new Integer(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()).toString());
		owner.messageListener.messageDataChange(owner.currentMessage);
	}
}
