/*
 * Handles a page of nearby opportunities. It closes the dialog, ends header and footer refresh,
 * and records which menu was loaded. It then passes the total count and the data array to the
 * activity.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.Response;

class NearbyListListener implements Response.Listener {

	final NearbyOppActivity activity;

	NearbyListListener(NearbyOppActivity activity) {
		this.activity = activity;
	}

	public void handleNearbyList(String response) {
		activity.dismissLoadingDialog();
		if (activity.nearbyLoadTimeout.getVisibility() == View.VISIBLE) {
			activity.nearbyLoadTimeout.setVisibility(View.GONE);
			activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
		}
		activity.refreshView.onHeaderRefreshFinish();
		activity.refreshView.onFooterLoadFinish();
		// Set before parsing, so errorMenuId follows mSelectId even when the reply turns out to be
		// unparseable.
		activity.errorMenuId = activity.mSelectId;
		try {

			JSONObject list = JSON.parseObject(response);
			JSONArray items = list.getJSONArray("data");
			activity.totalCount = list.getIntValue("total");
			activity.loadOpportunities(items);

		} catch (Exception ex) {
			// Parse errors reach the callback as the raw exception, not wrapped in a ParseError.
			activity.callback.handleError(ex);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleNearbyList((String) response);
	}
}
