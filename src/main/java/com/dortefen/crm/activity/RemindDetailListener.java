/*
 * Opens the opportunity detail screen for a tapped reminder. It parses the reply's "data" object
 * into a BaseInfo and maps its library type through StorageTypeDictionaryExp. The result is passed
 * to OppDetailAcrivityNew together with the base info and an address-enabled flag.
 */
package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;

class RemindDetailListener implements ResponseListener {
    final RemindActivity activity;

    RemindDetailListener(RemindActivity remindactivity) {
        super();
        this.activity = remindactivity;
    }

    public void handleRemindDetail(String response) {
        // Dismissed up front so both a null result and an exception leave no dialog open.
        activity.dismissLoadingDialog();
        try {
            JSONObject json = JSON.parseObject(response);
            JSONObject jsondata = json.getJSONObject("data");
            // The object is re-serialised to text and parsed as BaseInfo. A missing "data" makes
            // jsondata null and throws into the catch.
            BaseInfo mData = JSON.parseObject(jsondata.toString(), BaseInfo.class);
            if (mData != null) {
                activity.dismissLoadingDialog();
                // The dictionary value is converted to an int. A value that is not numeric throws
                // and is reported through the callback instead of opening the screen.
                int storageType = Integer.valueOf(StorageTypeDictionaryExp.fromValue(mData.getLibraryType()));
                // 跳到商机详情界面
                Intent detailIntent = new Intent(activity, OppDetailAcrivityNew.class);
                detailIntent.putExtra("action_opp_base_info", mData);
                detailIntent.putExtra("action_to_detail_lib_type", storageType);
                detailIntent.putExtra("action_to_detail_address_able", true);
                // Request code 11 lets RemindActivity recognise the detail screen's result.
                activity.startActivityForResult(detailIntent, 11);
            }
        } catch (Exception e) {
            activity.callback.onError(e);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleRemindDetail((String) response);
    }

}
