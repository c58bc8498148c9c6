/*
 * Handles the server reply for an opportunity detail screen and writes the results back into
 * fields of the SoMyOppDetailActivity it was built with. A success reply fills the activity's
 * filePaths from extData.imgs and redraws the file view. If a data array is present, it is also
 * parsed into FollowUpStateBean entries for the adapter. Every failure first dismisses the loading
 * dialog. A timeout then either quietly clears the activity's loading flag or shows a toast. A
 * BusinessError carries the reply JSON in its message, and its images are read the same way as on
 * success.
 */
package com.dortefen.crm.so.opp;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.so.bean.FollowUpStateBean;

import org.apache.http.conn.ConnectTimeoutException;

class DetailResponseListener implements com.dortefen.crm.http.volley.ErrorListener,
        com.dortefen.crm.http.volley.ResponseListener {

    final SoMyOppDetailActivity soMyOppDetailActivity;

    DetailResponseListener(SoMyOppDetailActivity soMyOppDetailActivity) {
        this.soMyOppDetailActivity = soMyOppDetailActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The reply is cast to the raw JSON text, so any other response type throws
        // ClassCastException here.
        handleDetailData((String) response);
    }

    public void handleDetailData(String data) {
        soMyOppDetailActivity.dismissLoadingDialog();
        JSONObject responJson = JSON.parseObject(data);
        JSONArray array = responJson.getJSONArray("data");
        JSONObject extDataJson = responJson.getJSONObject("extData");
        JSONArray files = extDataJson.getJSONArray("imgs");
        // Clearing first makes the path list hold only this reply's images, so a reply without
        // imgs redraws the view with no files.
        soMyOppDetailActivity.filePaths.clear();
        if (files != null) {
            for (int i=0; i < files.size(); i++) {
                soMyOppDetailActivity.filePaths.add(files.get(i).toString());
            }
        }
        soMyOppDetailActivity.updateFileView();
        // Images are refreshed before this check, so a reply without a data array still updates
        // the file view but leaves the old follow-up list and adapter untouched.
        if (array == null) {
            return;
        }
        soMyOppDetailActivity.followUpStates = JSON.parseArray(array.toString(), FollowUpStateBean.class);
        // The adapter receives the activity's requestRunning flag along with the parsed rows.
        soMyOppDetailActivity.adapter.setData(soMyOppDetailActivity.followUpStates, soMyOppDetailActivity.requestRunning);
        soMyOppDetailActivity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        soMyOppDetailActivity.dismissLoadingDialog();
        // The cast to Object lets this instanceof test compile whatever the relation between
        // VolleyError and ConnectTimeoutException.
        if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
            // While the loading flag is set, a timeout only clears the flag and returns without
            // any toast.
            if (soMyOppDetailActivity.loading) {
                soMyOppDetailActivity.loading = false;
                return;
            } else {
                Toast.makeText(soMyOppDetailActivity,
                        "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u8def\uff01", Toast.LENGTH_SHORT).show();
            }
        }
        if (error instanceof BusinessError) {
            String message = error.getMessage();
            JSONObject responJson = JSON.parseObject(message);
            JSONObject extDataJson = responJson.getJSONObject("extData");
            JSONArray files = extDataJson.getJSONArray("imgs");
            soMyOppDetailActivity.filePaths.clear();
            if (files != null) {
                for (int i=0; i< files.size(); i++) {
                    soMyOppDetailActivity.filePaths.add(files.get(i).toString());
                }
            }
            soMyOppDetailActivity.updateFileView();
            // res_message becomes the toast text, unless the loading flag is set, in which case
            // the flag is cleared and nothing is shown.
            String msg = responJson.getString("res_message");
            if (soMyOppDetailActivity.loading) {
                soMyOppDetailActivity.loading = false;
            } else {
                Toast.makeText(soMyOppDetailActivity,
                        msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
