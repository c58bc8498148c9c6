/*
 * Handles the cancel action of the upload progress dialog. It closes the dialog, then tells the
 * activity's uploader to stop the running upload.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.ui.widget.FullScreenProgressDialog.OnUploadCancelListener;

/**
 * 上传时点击取消上传进行响应
 * */
class BottomBarUploadCancelListener implements OnUploadCancelListener {
	final NewMessageBottomBarActivity activity;

	BottomBarUploadCancelListener(NewMessageBottomBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.progressDialog.dismiss();
		activity.uploader.cancelUpload();
	}

}
