/*
 * Saves the four remind counters from a counts reply into preferences and hides the no-data layout
 * when the total is positive. It then shows a loading dialog and asks the fragment for its list
 * with arguments 1 and 10. Any failure, including a reply with no "data" object, goes to the
 * exception handler, and the list is then not requested.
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

class ReleaseRemindRefreshCallback implements ResponseListener {
    final Client4ReleaseFragment fragment;

    @Override
    public void onResponse(Object obj) {
        handleReleaseCounts((String) obj);
    }

    void handleReleaseCounts(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            try {
                // A missing counter is stored as 0. An InvalidClassException from any save skips
                // the saves after it but not the list request.
                PrefStore.saveSetting(MisPrefSettings.TO_BE_RELEASE_NUMBER, data.getIntValue("toBeReleaseNumber"), true);
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER, data.getIntValue("totalRemindNumber"), true);
                PrefStore.saveSetting(MisPrefSettings.RECOMMEND_NUMBER, data.getIntValue("recommendNumber"), true);
                PrefStore.saveSetting(MisPrefSettings.ORDER_NUMBER, data.getIntValue("orderNumber"), true);
            } catch (InvalidClassException e) {
            }
            // This step only hides the layout. A zero total leaves it as it already was.
            if (data.getIntValue("totalRemindNumber") > 0) {
                fragment.mNoDataLayout.setVisibility(View.GONE);
            }
            ((BaseActivity) fragment.getActivity()).showLoadingDialog(R.string.loading_message, false, null);
            // The dialog shown just before is not dismissed here. It stays up until whatever
            // handles the list reply closes it.
            fragment.requestData(1, 10);
        } catch (Exception e) {
            ((BaseActivity) fragment.getActivity()).callback.handleException(e);
        }
    }

    ReleaseRemindRefreshCallback(Client4ReleaseFragment client4ReleaseFragment) {
        fragment = client4ReleaseFragment;
    }
}
