/*
 * Removes an attachment on click: it finds the attachment's position in the activity's list, drops
 * it from that list, then passes the old position to removeAttachment.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.FileUploadState;

public class AttachmentRemoveListener implements View.OnClickListener {
	private FileUploadState attachment;
	final NewMessageBottomBarActivity activity;

	public AttachmentRemoveListener(NewMessageBottomBarActivity activity,
			FileUploadState attachment) {
		this.activity = activity;
		this.attachment = attachment;
	}

	@Override
	public void onClick(View v) {
		// Read before the removal, since indexOf afterwards gives -1; an attachment already
		// missing also passes -1 on.
		int index = activity.attachments.indexOf(attachment);
		activity.attachments.remove(attachment);
		activity.removeAttachment(index);
	}

}
