/*
 * Handles the reply to a request to bind an opportunity: it closes the host activity's loading
 * dialog, parses the JSON body, and either shows the fragment's bound dialog or a toast. Any
 * exception while parsing or reading fields ends in the toast for an opportunity already bound by
 * someone else.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;

class BindOpportunityResponseListener implements ResponseListener {

	final SearchFragment fragment;

	BindOpportunityResponseListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(final Object response) {
		// The cast runs outside the try block, so a non-String response throws here instead of
		// reaching either toast.
		handleResponse((String) response);
	}

	public void handleResponse(final String response) {
		((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
		try {
			JSONObject jsonObject = JSON.parseObject(response);
			// The data object is read before res_code is checked; if it is missing while res_code
			// is "0", the getString call on it throws and lands in the catch branch.
			JSONObject resObj = jsonObject.getJSONObject("data");
			if (jsonObject.getString("res_code").equals("0")) {
				String owner = resObj.getString("oaName");
				String replaceOwner = resObj.getString("realName");
				// The argument order is realName first, then oaName.
				fragment.showBoundDialog(replaceOwner, owner);
			} else {
				Toast.makeText(fragment.getActivity(), "数据错误请重试！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(fragment.getActivity(), "此商机已被其他人绑定！", Toast.LENGTH_SHORT).show();
		}
	}

}
