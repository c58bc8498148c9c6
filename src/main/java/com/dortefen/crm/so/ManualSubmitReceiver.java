package com.dortefen.crm.so;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.so.util.BitmapUtil;

/**
 * Result of the 甩单 upload (HTTP status and body as intent extras): on success the compressed
 * card copies are deleted, a draft being edited is removed, and the form closes.
 */
class ManualSubmitReceiver extends BroadcastReceiver {

	final SoManualActivity activity;

	ManualSubmitReceiver(SoManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int statusCode = intent.getIntExtra("serverResponseCode", 0);
		String serverResponse = intent.getStringExtra("serverResponseMessage");
		activity.handler.removeMessages(17);
		activity.dismissLoadingDialog();
		if (statusCode < 200 || statusCode > 299) {
			Toast.makeText(activity, "录入失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		for (String path : activity.uploadedCardPaths) {
			BitmapUtil.deleteFile(path);
		}
		try {
			JSONObject json = JSON.parseObject(serverResponse);
			if ("0".equals(json.getString("res_code"))) {
				if (activity.isUpdate) {
					activity.opportunity.delete(activity.opportunity.getId());
				}
				Toast.makeText(activity, "恭喜你，商机录入成功！", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "录入失败！" + json.getString("res_message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "录入失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
