/*
 * Handles the opportunity-detail reply on the map screen. It parses the "data" object into a
 * BaseInfo and opens the opportunity detail screen with a numeric library type, address editing
 * turned off, and request code 11. Any failure, such as a missing "data" object or a library type
 * that does not map to a number, goes to the activity callback with the original exception.
 */
package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;

class MapOppDetailListener implements ResponseListener {
    final MapPlugActivity activity;

    MapOppDetailListener(MapPlugActivity activity) {
        this.activity = activity;
    }

    public void handleOppDetail(String response) {
        activity.dismissLoadingDialog();
        try {
            JSONObject j = JSON.parseObject(response);
            String newsObj = j.getJSONObject("data").toString();
            BaseInfo info = JSON.parseObject(newsObj, BaseInfo.class);

            if (info != null) {
                // to detail activity
                activity.dismissLoadingDialog();
                // StorageTypeDictionaryExp maps the reply's library type to a numeric string that
                // Integer.valueOf turns into the int the detail screen expects.
                int libraryType = Integer.valueOf(StorageTypeDictionaryExp.fromValue(info.getLibraryType()));
                Intent baseInfoIntent = new Intent(activity, OppDetailAcrivityNew.class);
                baseInfoIntent.putExtra("action_opp_base_info", info);
                baseInfoIntent.putExtra("action_to_detail_lib_type", libraryType);
                baseInfoIntent.putExtra("action_to_detail_address_able", false);
                // Request code 11 tags the result that the detail screen sends back to the map
                // screen.
                activity.startActivityForResult(baseInfoIntent, 11);
            }
        } catch (Exception e) {
            // The loading dialog was already dismissed at the start, so the error path needs no
            // cleanup of its own.
            activity.callback.handleException(e);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleOppDetail((String) response);
    }
}
