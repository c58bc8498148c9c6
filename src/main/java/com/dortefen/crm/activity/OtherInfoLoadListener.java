/*
 * Parses the other-info reply for a detail cell into an OtherInfo and has OppDetailAcrivityNew
 * show it, or shows a toast when none is parsed. Image entries are copied in separately as
 * strings. Parsing exceptions are reported as a ParseError, and the loading dialog closes
 * afterwards in every case.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.model.crm.OtherInfo;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.ArrayList;

class OtherInfoLoadListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	public OtherInfoLoadListener(OppDetailAcrivityNew activity, OppDetailCellView cellView) {
		this.activity = activity;
		this.cellView = cellView;
	}

	OppDetailCellView cellView;

	public void handleOtherInfoResponse(String response) {
		try {
			JSONObject object = JSON.parseObject(response);
			// The data field is read twice: once as a JSONObject for the imgs array, and once as
			// text bound to OtherInfo.
			JSONObject jObj = object.getJSONObject("data");
			OtherInfo otherInfo = JSON.parseObject(object.getString("data"), OtherInfo.class);
			JSONArray imgs = jObj.getJSONArray("imgs");
			if (imgs != null) {
				// A fresh list replaces whatever imgs the binding produced and holds each entry's
				// toString(); for example, ["a.jpg","b.jpg"] gives two strings.
				otherInfo.imgs = new ArrayList<String>();
				for (int i = 0; i < imgs.size(); i++) {
					otherInfo.imgs.add(imgs.get(i).toString());
				}
			}
			if (otherInfo != null) {
				activity.showOtherInfo(otherInfo, cellView);

			} else {
				AppUtil.showToast(activity.getApplicationContext(), "没有其他信息", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.callback.handleError(new ParseError());
		}
		activity.dismissLoadingDialog();

	}

	@Override
	public void onResponse(Object response) {
		handleOtherInfoResponse((String) response);

	}
}
