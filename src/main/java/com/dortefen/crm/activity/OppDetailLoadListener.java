/*
 * Loads one opportunity's details and opens OppDetailAcrivityNew for request code 11. The launch
 * carries the BaseInfo, its numeric library type and the address_able flag set to true. A null
 * BaseInfo opens nothing.
 */
package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.model.crm.BaseInfo;

class OppDetailLoadListener implements Response.Listener {

	final NearbyOppActivity activity;

	OppDetailLoadListener(NearbyOppActivity activity) {
		this.activity = activity;
	}

	public void handleDetailResponse(String response) {
		activity.dismissLoadingDialog();
		try {
			JSONObject detail = JSON.parseObject(response).getJSONObject("data");
			// The data object is turned back into text and parsed again so that fastjson can bind
			// it to BaseInfo.
			BaseInfo info = JSON.parseObject(detail.toString(), BaseInfo.class);
			if (info != null) {
				activity.dismissLoadingDialog();
				// Any exception here, or earlier during parsing, skips the launch and goes to
				// activity.callback.
				int libType = Integer.valueOf(StorageTypeDictionaryExp.fromValue(info.getLibraryType()));
				Intent intent = new Intent(activity, OppDetailAcrivityNew.class);
				intent.putExtra("action_opp_base_info", info);
				intent.putExtra("action_to_detail_lib_type", libType);
				intent.putExtra("action_to_detail_address_able", true);
				activity.startActivityForResult(intent, 11);
			}
		} catch (Exception e) {
			activity.callback.handleError(e);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleDetailResponse((String) response);
	}
}
