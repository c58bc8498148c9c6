/*
 * Processes one page of the pending-release list. It closes the loading dialog and both refresh
 * animations, and removes the pending-release share from the stored remind total. On the first
 * reply with a positive total it does the one-time list setup, then passes the "data" array to the
 * fragment's handleResponseData. Parse and field errors go to the activity's exception handler.
 */
package com.dortefen.crm.news.remind.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;

class ReleaseListLoadCallback implements ResponseListener {
    final Client4ReleaseFragment fragment;

    @Override
    public void onResponse(Object obj) {
        handleReleaseList((String) obj);
    }

    void handleReleaseList(String response) {
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
        // Both header and footer finish calls run whatever gesture started the load, so neither
        // spinner is left running.
        fragment.mRefreshView.onHeaderRefreshFinish();
        fragment.mRefreshView.onFooterLoadFinish();

        // A visible timeout view is swapped for mLoadTimeOutView.
        if (fragment.mTimeOutView.getVisibility() == View.VISIBLE) {
            fragment.mTimeOutView.setVisibility(View.GONE);
            fragment.mLoadTimeOutView.setVisibility(View.VISIBLE);
        }
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            // The new total is the stored total minus the stored pending-release count, and the
            // pending count is then zeroed. With total 12 and pending 5, this stores total 7 and
            // pending 0.
            int orderNum = PrefStore.getPreferences().getInt(
                    MisPrefSettings.TOTAL_REMIND_NUMBER.getId(), (Integer) MisPrefSettings.TOTAL_REMIND_NUMBER
                            .getDefaultValue())
                    - PrefStore
                    .getPreferences()
                    .getInt(MisPrefSettings.TO_BE_RELEASE_NUMBER.getId(),
                            (Integer) MisPrefSettings.TO_BE_RELEASE_NUMBER.getDefaultValue());
            // An InvalidClassException from the first save skips the second but still lets the
            // list load.
            try {
                PrefStore.saveSetting(MisPrefSettings.TO_BE_RELEASE_NUMBER, 0, true);
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER, orderNum, true);
            } catch (InvalidClassException e) {
            }
            // getIntValue gives 0 when "total" is missing. If the reply parsed to null, the counts
            // above are already saved when this line throws. errorShown lets the setup below run
            // at most once, on the first reply with a positive total.
            fragment.mTotalCount = jsonObject.getIntValue("total");
            if (fragment.mTotalCount > 0 && !fragment.errorShown) {
                fragment.errorShown = true;
                fragment.mNoDataLayout.setVisibility(View.GONE);
                fragment.mListView.setOnItemClickListener(fragment);
                fragment.mListView.setDividerHeight(fragment.dp2px(10));
                fragment.mHeaderView.setVisibility(View.VISIBLE);
            }
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            fragment.handleResponseData(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            ((BaseActivity) fragment.getActivity()).callback.handleException(e);
        }
    }

    ReleaseListLoadCallback(Client4ReleaseFragment client4ReleaseFragment) {
        fragment = client4ReleaseFragment;
    }
}
