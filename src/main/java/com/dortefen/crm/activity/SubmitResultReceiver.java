/*
 * Receives the upload-result broadcast for OpportunityInputActivity. It cancels the pending
 * timeout message (code 17), hides the loading dialog, and decides success from the HTTP status
 * and the reply body. On success it deletes the uploaded card files and closes the screen;
 * otherwise it shows a failure toast.
 */
package com.dortefen.crm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.so.util.BitmapUtil;
import com.dortefen.crm.util.ResponseDecoder;

class SubmitResultReceiver extends BroadcastReceiver {
    final OpportunityInputActivity activity;

    SubmitResultReceiver(OpportunityInputActivity oppinputactivity) {
        super();
        this.activity = oppinputactivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // A missing status extra reads as 0, which matches neither branch below, so no toast is
        // shown.
        int statusCode = arg1.getIntExtra("serverResponseCode", 0);
        String serverResponse = arg1.getStringExtra("serverResponseMessage");
        // Removing message 17 keeps the timeout handler from dismissing the dialog again after a
        // result has already arrived.
        activity.timeoutHandler.removeMessages(17);
        activity.dismissLoadingDialog();
        if (statusCode >= 200 && statusCode <= 299) {
            try {
                //上传成功后，删除已上传的缓存文件
                for (int i = 0; i < activity.uploadedCardNames.size(); i++) {
                    BitmapUtil.deleteFile(activity.uploadedCardNames.get(i));
                }
                try {
                    // Parsed only as a test. If the body is not valid JSON, it is passed through
                    // ResponseDecoder and the decoded text is used from here on.
                    JSON.parseObject(serverResponse);
                } catch (Exception e) {
                    serverResponse = ResponseDecoder.decode(serverResponse);
                }
                // A positive check shows the success toast and closes the screen. Otherwise the
                // server's "res_message" is appended to the failure toast when it can be read.
                if (activity.isSuccessResponse(serverResponse)) {
                    Toast.makeText(activity, "恭喜你，商机录入成功！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    try {
                        JSONObject jsonObj = JSON.parseObject(serverResponse);
                        String responseMsg = jsonObj.getString("res_message");
                        Toast.makeText(activity, "录入失败！" + responseMsg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, "录入失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ee) {
                Toast.makeText(activity, "录入失败！", Toast.LENGTH_SHORT).show();
                ee.printStackTrace();
            }
        } else if (statusCode >= 300) {
            Toast.makeText(activity, "录入失败！" + serverResponse, Toast.LENGTH_SHORT).show();
        }
    }
}
