/*
 * Opens a local file in another app by sending an ACTION_VIEW intent with the file's URI and MIME
 * type. The public methods accept attachments, chat messages, mail attachments or plain type
 * strings, and each routes to one of three private builders. Only openFile catches a missing
 * viewer and shows a toast. The audio and video paths start from the context passed to the
 * constructor and let ActivityNotFoundException reach the caller.
 */
package com.welbefen.kit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.mail.entity.MailAttachment;

import java.io.File;

public class FileOpener {

	private Context context;

	public FileOpener(Context context) {
		this.context = context;
	}

	private void openFile(String filePath, String filetype, Context context) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// The flag is needed when context is not an Activity, because starting an activity from
		// outside an activity task requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri, filetype);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			MxKitUtils.showToastText(context, "没找到应用打开该类型的文件", Toast.LENGTH_SHORT);
		}
	}

	private void openRemoteFile(String filePath, String filetype) {
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse("file://" + filePath);
		intent.setDataAndType(uri, filetype);
		this.context.startActivity(intent);
	}

	private void openAudioFile(String filePath, String filetype) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri, filetype);
		this.context.startActivity(intent);
	}

	public void openAttachment(String filePath, WBNormalMessageAttachmentPO attachment, Context context) {
		Log.d("FileViewTool", "filePath=" + filePath);
		// Audio and video attachments each take their own path; every other file type goes to
		// openFile.
		switch (attachment.getFileType()) {
			case AUDIO :
				openAudioFile(filePath, attachment.getContent_type());
				break;
			case VIDEO :
				openRemoteFile(filePath, attachment.getContent_type());
				break;
			default :
				openFile(filePath, attachment.getContent_type(), context);
				break;
		}
	}

	public void openMessageFile(String filePath, ConversationMessage message, Context context) {
		Log.d("FileViewTool", "filePath=" + filePath);
		openFile(filePath, message.getContent_type(), context);
	}

	public void openMailFile(String filePath, MailAttachment attachment, Context context) {
		Log.d("FileViewTool", "filePath=" + filePath);
		openFile(filePath, attachment.getContent_type(), context);
	}

	public void openByMimeType(String filePath, String fileType, String contentType, Context context) {
		Log.d("FileViewTool", "filePath=" + filePath);
		// The choice rests on fileType, compared as exact lowercase words; contentType is only
		// passed on as the MIME type. Any other fileType, including null, goes to openFile.
		if ("video".equals(fileType)) {
			openRemoteFile(filePath, contentType);
		} else if ("audio".equals(fileType)) {
			openAudioFile(filePath, contentType);
		} else {
			openFile(filePath, contentType, context);
		}
	}
}
