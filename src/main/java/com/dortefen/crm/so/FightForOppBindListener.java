package com.dortefen.crm.so;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;

/**
 * Result of grabbing the opportunity at pendingPosition: on success it leaves the list and the
 * "mine" icon shows news; otherwise the server's message is shown.
 */
class FightForOppBindListener implements ResponseListener<String>, ErrorListener {

	final SoFightForOppActivity activity;

	FightForOppBindListener(SoFightForOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.handler.removeMessages(17);
		activity.dismissLoadingDialog();
		JSONObject json = JSON.parseObject(response);
		if ("0".equals(json.getString("res_code"))) {
			Toast.makeText(activity, "抢单成功", Toast.LENGTH_SHORT).show();
			int position = activity.pendingPosition;
			if (position >= 0 && position < activity.oppList.size()) {
				activity.oppList.remove(position);
				activity.grabbedCount++;
				activity.adapter.setOppList(activity.oppList, activity);
				activity.adapter.notifyDataSetChanged();
			}
			activity.status = true;
			activity.updateRightIcon();
		} else {
			String message = json.getString("res_message");
			Toast.makeText(activity, message == null ? "抢单失败" : message, Toast.LENGTH_SHORT).show();
		}
		activity.pendingPosition = -1;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.handler.removeMessages(17);
		activity.dismissLoadingDialog();
		activity.pendingPosition = -1;
		activity.callback.handleError(error);
	}
}
