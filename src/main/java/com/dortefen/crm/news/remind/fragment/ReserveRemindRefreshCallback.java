/*
 * Saves the four remind counters from a counts reply into preferences and hides the no-data layout
 * when the total is above zero. It then shows a loading dialog and asks the fragment to load a
 * page with arguments 1 and 10. Any failure, including a missing "data" object, goes to the
 * exception handler and skips the page request.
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

class ReserveRemindRefreshCallback implements ResponseListener {
    final Client4ReserveFragment fragment;

    void handleReserveCounts(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            try {
                // Missing counters are stored as 0. An InvalidClassException from any save skips
                // the saves after it but not the page request.
                PrefStore.saveSetting(MisPrefSettings.TO_BE_RELEASE_NUMBER, data.getIntValue("toBeReleaseNumber"), true);
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER, data.getIntValue("totalRemindNumber"), true);
                PrefStore.saveSetting(MisPrefSettings.RECOMMEND_NUMBER, data.getIntValue("recommendNumber"), true);
                PrefStore.saveSetting(MisPrefSettings.ORDER_NUMBER, data.getIntValue("orderNumber"), true);
            } catch (InvalidClassException e) {
            }
            // This step never shows the layout again, so a zero total leaves it unchanged.
            if (data.getIntValue("totalRemindNumber") > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            }
            ((BaseActivity) fragment.getActivity()).showLoadingDialog(R.string.loading_message, false, null);
            // The loading dialog shown just before stays open here. It is left to whatever handles
            // the page reply.
            fragment.loadPage(1, 10);
        } catch (Exception e) {
            ((BaseActivity) fragment.getActivity()).callback.handleException(e);
        }
    }

    @Override
    public void onResponse(Object obj) {
        handleReserveCounts((String) obj);
    }

    ReserveRemindRefreshCallback(Client4ReserveFragment client4ReserveFragment) {
        fragment = client4ReserveFragment;
    }
}
