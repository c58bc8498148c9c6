/*
 * Turns a follow-up record reply into FollowRecord objects for the detail cell given at
 * construction. A non-empty data array goes to showFollowRecords, an empty one only raises a
 * toast, and a missing one shows nothing. Any exception while parsing is reported to
 * activity.callback as a ParseError.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.model.crm.FollowRecord;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class FollowUpLoadListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	public FollowUpLoadListener(OppDetailAcrivityNew activity, OppDetailCellView cellView) {
		this.activity = activity;
		this.cellView = cellView;
	}

	OppDetailCellView cellView;

	public void handleFollowUpResponse(String response) {
		try {
			AppLogger.logErrorTag("FollowUpReqListener", response);
			JSONObject object = JSON.parseObject(response);
			// Only the data field is read; when it is absent, parseArray gets null text and
			// returns null, which skips both branches below.
			List<FollowRecord> followRecords = JSON.parseArray(object.getString("data"), FollowRecord.class);
			if (followRecords != null) {
				if (followRecords.size() == 0) {
					AppUtil.showToast(activity.getApplicationContext(), "没有跟进记录信息", false);
				} else {
					activity.showFollowRecords(followRecords, cellView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.callback.handleError(new ParseError());
		}
		// Outside the try, so it runs whether parsing succeeded or failed.
		activity.dismissLoadingDialog();
	}

	@Override
	public void onResponse(Object response) {
		handleFollowUpResponse((String) response);
	}
}
