/*
 * Reads the JSON upload response for a sign-in and acts on its res_code. A "0" clears the
 * activity's record list, reloads that day's records and shows a success toast. A "-1008110" while
 * locationReady is set aligns BaseNetTask.serverTimeDiff with the server clock and starts the
 * upload thread again. Any other code shows the server's message. Every path except the retry then
 * clears activity.uploadReceiver.
 */
package com.dortefen.crm.model.trackof;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.so.upload.AbstractUploadServiceReceiver;

import java.io.File;

class MainUploadReceiver extends AbstractUploadServiceReceiver {

	final MainActivity activity;

	MainUploadReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadResult(String uploadId, int retcode,
			String resultString) {
		try {
			JSONObject jsonObject = JSON.parseObject(resultString);
			String res_code = jsonObject.getString("res_code");
			String res_message = jsonObject.getString("res_message");
			long timeMillis = jsonObject.getLong("timeMillis");
			if (res_code.equals("0")) {
				activity.trackOfList.clear();
				activity.dayTask.loadTrackOfs(activity.dateKey);
				AppUtil.showToast(activity, "签到成功", false);
			} else if ("-1008110".equals(res_code) && activity.locationReady) {
				// Sync with the server clock and retry the upload once
				BaseNetTask.serverTimeDiff = timeMillis
						- System.currentTimeMillis();
				activity.uploadReady = true;
				// With locationReady cleared, a second "-1008110" response falls through to the
				// message toast, so the retry runs at most once.
				activity.locationReady = false;
				// The photo file is rebuilt from photoPath before the upload thread runs again.
				activity.photoFile = new File(activity.photoPath);
				activity.uploadThread.start();
				return;
			} else {
				AppUtil.showToast(activity, res_message,
						false);
			}
		} catch (Exception e) {
		}
		// Reached after success, another code, or a parse exception. The retry branch returns
		// before this line, leaving uploadReceiver set while the retried upload runs.
		activity.uploadReceiver = null;
	}

	@Override
	public void onUploadError(String message, Exception e) {
		// Unlike onUploadResult, this path leaves activity.uploadReceiver as it is.
		AppUtil.showToast(activity, "签到失败，请重试", false);
	}

}
