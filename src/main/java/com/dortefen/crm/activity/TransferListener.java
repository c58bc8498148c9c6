/*
 * Handles the result of assigning a library opportunity. On success, it reloads the list from page
 * 1 through a new LibraryListListener. On a business error, it shows a toast. Other errors only
 * dismiss the loading dialog.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class TransferListener implements ErrorListener, ResponseListener {
    final LibraryOppActivity activity;

    TransferListener(LibraryOppActivity activity) {
        this.activity = activity;
    }

    public void handleTransferResult(String response) {
        activity.dismissLoadingDialog();
        JSONObject j = JSONObject.parseObject(response);
        String code = j.getString("res_code");
        // Only the code "0" counts as success; any other code dismisses the dialog without a
        // message.
        if (code.equals("0")) {
            AppUtil.showToast(activity, "分派成功", false);
            activity.pageSize = 10;
            // Resetting to page 1 makes LibraryListListener replace oppList instead of appending
            // to rows loaded before the assignment.
            activity.pageIndex = 1;
            activity.showLoadingDialog(R.string.loading_message, false, null);
            // The activity is passed as the error listener for the reload, so reload failures are
            // not handled here.
            CrmApiRequests.getOppListFO(activity.buildListParams(activity.libType, activity.oppType, activity.pageSize, activity.pageIndex, activity.sortable), new LibraryListListener(activity), activity);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        if (error instanceof TimeoutError) {
        } else if ((Object) error instanceof ConnectTimeoutException) {
        }

        // A BusinessError carries the server's JSON reply as its message, with res_code and
        // res_message inside.
        if (error instanceof BusinessError) {
            JSONObject errJ = JSON.parseObject(error.getMessage());
            String errorCode = errJ.getString("res_code");
            String errMsg = errJ.getString("res_message");
            // Code "-1008002" gets a fixed failure text; any other business code shows the
            // server's own message.
            if ("-1008002".equals(errorCode)) {
                AppUtil.showToast(activity, "分派失败", false);
            } else {
                AppUtil.showToast(activity, errMsg, false);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleTransferResult((String) response);
    }
}
