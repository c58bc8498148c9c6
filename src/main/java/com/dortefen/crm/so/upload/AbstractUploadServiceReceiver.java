package com.dortefen.crm.so.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives UploadService's outcome broadcasts while registered: the server's answer (upload id,
 * HTTP code, body) or the failure that stopped the upload.
 */
public abstract class AbstractUploadServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !UploadService.getActionBroadcast().equals(intent.getAction())) {
			return;
		}
		String uploadId = intent.getStringExtra("id");
		if (UploadService.STATUS_ERROR.equals(intent.getStringExtra("status"))) {
			onUploadError(uploadId, (Exception) intent.getSerializableExtra("errorException"));
		} else {
			onUploadResult(uploadId, intent.getIntExtra("serverResponseCode", 0),
					intent.getStringExtra("serverResponseMessage"));
		}
	}

	public void register(Context context) {
		IntentFilter filter = new IntentFilter(UploadService.getActionBroadcast());
		if (Build.VERSION.SDK_INT >= 33) {
			// only UploadService, inside this app, sends it
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	public abstract void onUploadResult(String uploadId, int serverResponseCode,
			String serverResponseMessage);

	public abstract void onUploadError(String uploadId, Exception exception);
}
