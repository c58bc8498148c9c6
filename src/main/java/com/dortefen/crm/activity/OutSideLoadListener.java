/*
 * Turns the reply's data array into OutSideRecord objects and has OppDetailAcrivityNew show them
 * in the cell passed at construction. An empty array only raises a toast, and a missing one shows
 * nothing.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.model.crm.OutSideRecord;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class OutSideLoadListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	public OutSideLoadListener(OppDetailAcrivityNew activity, OppDetailCellView cellView) {
		this.activity = activity;
		this.cellView = cellView;
	}

	OppDetailCellView cellView;

	public void handleOutSideResponse(String response) {
		try {
			AppLogger.logErrorTag("OutSideReqListener", response);
			JSONObject object = JSON.parseObject(response);
			List<OutSideRecord> outSideRecords = JSON.parseArray(object.getString("data"), OutSideRecord.class);
			if (outSideRecords != null) {
				if (outSideRecords.size() == 0) {
					AppUtil.showToast(activity.getApplicationContext(), "没有外出记录信息", false);
				} else {
					activity.showOutSideRecords(outSideRecords, cellView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while parsing or drawing is reported as a generic ParseError rather
			// than as the original exception.
			activity.callback.handleError(new ParseError());
		}
		// Outside the try, so the loading dialog closes on every path.
		activity.dismissLoadingDialog();

	}

	@Override
	public void onResponse(Object response) {
		handleOutSideResponse((String) response);
	}
}
