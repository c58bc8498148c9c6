/*
 * Handles the reply to an opportunity-detail request for Remind4ClientActivity. It reads the
 * "data" object of the JSON reply into a BaseInfo, then opens OppDetailAcrivityNew with that
 * BaseInfo, its library type and an address flag, using request code 11. Any parse or conversion
 * failure goes to the activity's callback.
 */
package com.dortefen.crm.news.remind.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;

class OppDetailListener implements ResponseListener {

	final Remind4ClientActivity activity;

	OppDetailListener(Remind4ClientActivity activity) {
		this.activity = activity;
	}

	void handleOppDetail(String response) {
		activity.dismissLoadingDialog();
		try {
			JSONObject json = JSON.parseObject(response);
			JSONObject data = json.getJSONObject("data");
			BaseInfo baseInfo = JSON.parseObject(data.toString(),
					BaseInfo.class);
			if (baseInfo != null) {
				activity.dismissLoadingDialog();
				// The library type is mapped through StorageTypeDictionaryExp and then turned into
				// an int; a failure here lands in the catch below.
				int libType = Integer.valueOf(StorageTypeDictionaryExp
						.fromValue(baseInfo.getLibraryType()));
				Intent intent = null;
				intent = new Intent(activity, OppDetailAcrivityNew.class);
				intent.putExtra("action_opp_base_info",
						baseInfo);
				intent.putExtra("action_to_detail_lib_type",
						libType);
				intent.putExtra(
						"action_to_detail_address_able",
						true);
				activity.startActivityForResult(intent, 11);
			}

		} catch (Exception e) {
			activity.callback.handleException(e);
		}

	}

	@Override
	public void onResponse(Object object) {
		handleOppDetail((String) object);
	}
}
