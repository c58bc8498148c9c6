/*
 * Handles the member-list request for ExecutivesFilterActivity. On success it fills the activity's
 * belongList with a leading "all" entry plus the parsed members, refreshes the adapter and swaps
 * the progress view for the grid; on a BusinessError it shows a toast. The list, adapter and views
 * belong to the activity, which this callback changes directly.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.MemberInfo;

import org.apache.http.conn.ConnectTimeoutException;

class MemberListCallback implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener {
    final ExecutivesFilterActivity executivesFilterActivity;

    MemberListCallback(ExecutivesFilterActivity activity) {
        this.executivesFilterActivity = activity;
    }

    public void handleMemberListResponse(String response) {
        JSONObject json = JSONObject.parseObject(response);
        // leading "all" entry, selected by default
        MemberInfo info = new MemberInfo();
        info.setName(executivesFilterActivity.getString(R.string.radar_all));
        info.setChecked(true);
        executivesFilterActivity.belongList.add(info);
        // The "data" field is parsed as a JSON array of MemberInfo and appended after the "all"
        // entry, so members start at index 1.
        executivesFilterActivity.belongList.addAll(JSONObject.parseArray(json.getString("data"), MemberInfo.class));
        executivesFilterActivity.belongAdapter.notifyDataSetChanged();
        // Hide the progress view and show the grid.
        executivesFilterActivity.progressLayout.setVisibility(View.GONE);
        executivesFilterActivity.filterGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof TimeoutError) 
            ;
        if ((Object) error instanceof ConnectTimeoutException) 
            ;
        // Only a BusinessError shows a toast; its message is read as JSON carrying res_code and
        // res_message.
        if (error instanceof BusinessError) {
            JSONObject json = JSON.parseObject(error.getMessage());
            String resCode = json.getString("res_code");
            String resMessage = json.getString("res_message");
            // This one code shows the app's own no-member-data string instead of the server's
            // res_message.
            if ("-1008002".equals(resCode))
                Toast.makeText(executivesFilterActivity, executivesFilterActivity.getString(R.string.radar_no_member_data), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(executivesFilterActivity, resMessage, Toast.LENGTH_SHORT).show();
        }
        // Runs for every error type, including those that show no toast.
        executivesFilterActivity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleMemberListResponse((String)response);
    }
}
