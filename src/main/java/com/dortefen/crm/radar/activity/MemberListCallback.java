package com.dortefen.crm.radar.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.MemberInfo;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Handles both the member list reply and its errors for the filter screen.
 */
class MemberListCallback implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener {
    final ExecutivesFilterActivity executivesFilterActivity;

    MemberListCallback(ExecutivesFilterActivity executivesfilteractivity) {
        this.executivesFilterActivity = executivesfilteractivity;
    }

    /**
     * Expects a JSON object whose "data" field is an array of members.
     */
    public void handleMemberListResponse(String s) {
        JSONObject jsonobject = JSONObject.parseObject(s);
        // leading "all" entry, selected by default
        MemberInfo info = new MemberInfo();
        info.setName(executivesFilterActivity.getString(R.string.radar_all));
        info.setChecked(true);
        // The added entries go after any already in belongList; the list is not cleared here.
        executivesFilterActivity.belongList.add(info);
        executivesFilterActivity.belongList.addAll(JSONObject.parseArray(jsonobject.getString("data"), MemberInfo.class));
        executivesFilterActivity.belongAdapter.notifyDataSetChanged();
        // 8 is View.GONE and 0 is View.VISIBLE: hide the progress view and show the grid.
        executivesFilterActivity.progressLayout.setVisibility(8);
        executivesFilterActivity.filterGrid.setVisibility(0);
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (volleyerror instanceof TimeoutError) 
            ;
        if ((Object) volleyerror instanceof ConnectTimeoutException) 
            ;
        // Only business errors show a message; timeouts and other errors just close the loading
        // dialog.
        if (volleyerror instanceof BusinessError) {
            JSONObject jsonobject = JSON.parseObject(volleyerror.getMessage());
            String s = jsonobject.getString("res_code");
            String s1 = jsonobject.getString("res_message");
            // The code "-1008002" gets a fixed no-member-data message; other codes show the
            // server's res_message.
            if ("-1008002".equals(s))
                Toast.makeText(executivesFilterActivity, executivesFilterActivity.getString(R.string.radar_no_member_data), 0).show();
            else
                Toast.makeText(executivesFilterActivity, s1, 0).show();
        }
        executivesFilterActivity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj) {
        handleMemberListResponse((String)obj);
    }
}
