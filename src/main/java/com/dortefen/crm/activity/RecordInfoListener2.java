/*
 * Parses the follow-up key/value options from the reply and opens NewFollowOppActivity with them
 * and the current opportunityInfo, under request code 17. The loading dialog closes only after
 * that activity has been started.
 */
package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.util.AppLogger;

import java.io.Serializable;
import java.util.List;

class RecordInfoListener2 implements Response.Listener {

	final OppDetailAcrivityNew activity;

	RecordInfoListener2(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	public void handleRecordInfoResponse(String response) {
		AppLogger.logErrorTag("GetRecordInfoListener", response);
		JSONObject object2 = JSON.parseObject(response);
		List<FollowKV> kvList = JSONObject.parseArray(object2.getString("data"), FollowKV.class);
		Intent intent = new Intent(activity, NewFollowOppActivity.class);
		// The list is passed through the Intent by casting it to Serializable.
		intent.putExtra("80_kv_list", (Serializable) kvList);
		intent.putExtra("opp_baseinfo", activity.opportunityInfo);
		activity.startActivityForResult(intent, 17);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onResponse(Object response) {
		handleRecordInfoResponse((String) response);
	}
}
