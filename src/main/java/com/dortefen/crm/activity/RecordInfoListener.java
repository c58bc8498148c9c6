/*
 * Holds one expandable row of the yellow-pages follow screen and its list position. When the reply
 * arrives, the listener parses the "data" list into FollowKV entries, has the activity apply them
 * at that position, then shows the row and dismisses the loading dialog.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.view.ExpandableLayoutItem;

import java.util.List;

/***
 * 黄页详情请求监听器
 */
class RecordInfoListener implements ResponseListener {
	final Follow4YellowPagesActivity activity;
	/**
	 * The row to reveal once the data for its position has been applied.
	 */
	ExpandableLayoutItem yellowPagesItem;
	int position;

	public RecordInfoListener(Follow4YellowPagesActivity activity,
			ExpandableLayoutItem recordDetailInfoItem, int position) {
		this.activity = activity;
		this.yellowPagesItem = recordDetailInfoItem;
		this.position = position;
	}

	public void handleRecordInfo(String response) {
		AppLogger.logErrorTag("GetRecordInfoListener", response);

		JSONObject json = JSON.parseObject(response);
		String dataArray = json.getString("data");
		List<FollowKV> stageFollowKvs = JSON.parseArray(dataArray, FollowKV.class);
		// The entries are applied before show() so the row expands with its content in place; a
		// parse failure throws before either step and also skips the dismiss.
		activity.applyStageKvs(stageFollowKvs, position);
		yellowPagesItem.show();

		activity.dismissLoadingDialog();
	}

	@Override
	public void onResponse(Object o) {
		handleRecordInfo((String) o);
	}
}
