/*
 * Handles the reply to a request for one stage's saved record: parses a FollowKV list from the
 * reply's data field, fills it into that stage, shows the stage's item and hides the loading
 * dialog.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.view.ExpandableLayoutItem;

import java.util.List;

class Follow4RecruitRecordListener implements ResponseListener
{
    /**
     * Position and item are fixed at construction, so each request fills the stage it was made
     * for.
     */
    int position;
    final Follow4RecruitActivity activity;
    ExpandableLayoutItem item;

    public Follow4RecruitRecordListener(Follow4RecruitActivity activity, ExpandableLayoutItem item, int position)
    {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    public void handleRecordResponse(String response)
    {
        AppLogger.logErrorTag("GetRecordInfoListener", response);
    	JSONObject json = JSON.parseObject(response);
    	// The data field holds a JSON array as a string, which is parsed a second time below.
    	String data = json.getString("data");
        List<FollowKV> kvList = JSON.parseArray(data, FollowKV.class);
        this.activity.fillStage(kvList, this.position);
        this.item.show();
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response)
    {
        handleRecordResponse((String)response);
    }
}
