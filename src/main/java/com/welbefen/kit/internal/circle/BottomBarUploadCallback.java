package com.welbefen.kit.internal.circle;

import android.os.Handler;
import android.util.Log;

import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.FileUploader.UploadResultListener;
import com.welbefen.kit.api.bean.MXError;

import java.util.ArrayList;

/**
 * 上传回调
 * */
class BottomBarUploadCallback implements UploadResultListener {

	final NewMessageBottomBarActivity activity;
	/**
	 * Shared list that collects finished upload names; onFinished appends to it before the
	 * activity sends them.
	 */
	final ArrayList files;

	BottomBarUploadCallback(NewMessageBottomBarActivity activity, ArrayList arrayList) {
		this.activity = activity;
		this.files = arrayList;
	}

	@Override
	public void onError(FileUploadState fileUploadState, int progress, String description) {
		// Upload callbacks may arrive off the main thread, so view updates are posted to the
		// activity's main looper.
		new Handler(activity.getMainLooper()).post(new UploadProgressTask(this, fileUploadState, progress, description));
	}

	@Override
	public void onFail(FileUploadState fileUploadState, MXError error) {
		// The failure toast and dialog dismissal are posted to the main looper for the same
		// reason.
		new Handler(activity.getMainLooper()).post(new UploadErrorTask(this, error));
	}

	@Override
	public void onFinished(ArrayList<String> fileList) {
		Log.i("NewMessageBottomBarActivity", "[onComplete]");
		// Appends rather than replaces, so earlier entries in the shared list are kept.
		files.addAll(fileList);
		// The ids go to the activity on its main looper, as the progress does.
		new Handler(activity.getMainLooper()).post(new UploadFinishedTask(this));
	}
}
