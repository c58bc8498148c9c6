/*
 * Applies a reply choice after the server accepts it. The current user's id is added to the chosen
 * response list and removed from the other two. The dialog's callback then gets the changed
 * message and the dialog closes. On failure the dialog only closes, after the base handling.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class VoteActionCallback extends ToastCallBack {
	final ActionDialog dialog;
	final ActionDialog.ActivityStatus status;

	VoteActionCallback(ActionDialog dialog, Context context,
			boolean enabledbackgroundThread, String title, String msg,
			ActionDialog.ActivityStatus status) {
		super(context, enabledbackgroundThread, title, msg);
		this.dialog = dialog;
		this.status = status;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
		dialog.dismiss();
	}

	@Override
	public void success(Object data) {
		super.success(data);
		// Each case adds the id to exactly one list and removes it from the other two. For
		// example, JOIN adds it to yes and removes it from no and maybe. Any other status changes
		// no list but still notifies and closes.
		switch (status) {
		case JOIN:
			dialog.yesResponses.getIds().add(
					String.valueOf(dialog.currentUserId));
			dialog.noResponses.getIds().remove(
					String.valueOf(dialog.currentUserId));
			dialog.maybeResponses.getIds().remove(
					String.valueOf(dialog.currentUserId));
			break;
		case UNJOIN:
			dialog.noResponses.getIds().add(
					String.valueOf(dialog.currentUserId));
			dialog.yesResponses.getIds().remove(
					String.valueOf(dialog.currentUserId));
			dialog.maybeResponses.getIds().remove(
					String.valueOf(dialog.currentUserId));
			break;
		case UNCERTAINTY:
			dialog.maybeResponses.getIds().add(
					String.valueOf(dialog.currentUserId));
			dialog.yesResponses.getIds().remove(
					String.valueOf(dialog.currentUserId));
			dialog.noResponses.getIds().remove(
					String.valueOf(dialog.currentUserId));
			break;
		default:
			break;
		}
		dialog.callback.messageDataChange(dialog.message);
		dialog.dismiss();
	}
}
