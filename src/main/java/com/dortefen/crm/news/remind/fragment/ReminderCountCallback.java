/*
 * Handles the reminder summary for Client4RecommendFragmrnt. It stores the four counters from the
 * "data" object in preferences, hides the no-data panel when the total is positive, then requests
 * the first list page behind a loading dialog. The list request therefore starts only after the
 * counts arrive; any parse failure goes to the activity's error callback instead.
 */
package com.dortefen.crm.news.remind.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;

/**
 * 总数加载完成时的回调
 *
 */
class ReminderCountCallback implements ResponseListener{

    final Client4RecommendFragmrnt owner;

    ReminderCountCallback(Client4RecommendFragmrnt owner){
        this.owner = owner;
    }

    public void parseCounts(String response){
        try{
            JSONObject dataObject= JSON.parseObject(response).getJSONObject("data");
            try {
                PrefStore.saveSetting(MisPrefSettings.TO_BE_RELEASE_NUMBER,
                        dataObject.getIntValue("toBeReleaseNumber"),true);
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER,
                        dataObject.getIntValue("totalRemindNumber"),true);
                PrefStore.saveSetting(MisPrefSettings.RECOMMEND_NUMBER,
                        dataObject.getIntValue("recommendNumber"),true);
                PrefStore.saveSetting(MisPrefSettings.ORDER_NUMBER,
                        dataObject.getIntValue("orderNumber"),true);
            } catch (InvalidClassException e) {

            }

            // A zero or missing total, which getIntValue reads as 0, leaves the no-data panel as
            // it was.
            if (dataObject.getIntValue("totalRemindNumber") > 0) {
                owner.noDataLayout.setVisibility(View.GONE);
            }
            ((BaseActivity) owner.getActivity()).showLoadingDialog(R.string.loading_message, false, null);
            // Always starts from page 1 with 10 rows.
            owner.loadPage(1,10);
        }catch (Exception e){
            ((BaseActivity)owner.getActivity()).callback.handleError(e);

        }
    }


    @Override
    public void onResponse(Object response) {
        parseCounts((String)response);
    }
}
