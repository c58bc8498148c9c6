/*
 * Parses a follow-up reply into FollowRecord25 objects and has OppDetailAcrivityNew draw them into
 * the cell passed at construction. A non-empty list is shown, an empty one only gives a toast, and
 * a missing data array shows nothing. Any exception is reported to activity.callback as a
 * ParseError.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.model.crm.FollowRecord25;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class FollowUp25LoadListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	public FollowUp25LoadListener(OppDetailAcrivityNew activity, OppDetailCellView cellView) {
		this.activity = activity;
		this.cellView = cellView;
	}

	OppDetailCellView cellView;

	public void handleFollowUp25Response(String response) {
		// Logged before the try, so the raw reply is recorded even when parsing then fails.
		AppLogger.logErrorTag("FollowUp25ReqListener", response);
		try {
			JSONObject object = JSON.parseObject(response);
			List<FollowRecord25> followRecords = JSON.parseArray(object.getString("data"), FollowRecord25.class);
			if (followRecords != null) {
				if (followRecords.size() == 0) {
					AppUtil.showToast(activity.getApplicationContext(), "没有跟进记录信息", false);
				} else {
					activity.showFollowRecords25(followRecords, cellView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.callback.handleError(new ParseError());
		}
		// Reached after both success and ParseError, so the loading dialog closes either way.
		activity.dismissLoadingDialog();
	}

	@Override
	public void onResponse(Object response) {
		handleFollowUp25Response((String) response);
	}
}
