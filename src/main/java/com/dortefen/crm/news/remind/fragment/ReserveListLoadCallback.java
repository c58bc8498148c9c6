/*
 * Processes one page of the appointment list. It closes the loading dialog and both refresh
 * animations, and moves the stored order count out of the remind total. On the first reply with a
 * positive total it does the one-time list setup, then hands the "data" array to the fragment's
 * applyData. Parse and field errors go to the activity's exception handler.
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

class ReserveListLoadCallback implements ResponseListener {
    final Client4ReserveFragment fragment;

    @Override
    public void onResponse(Object obj) {
        handleReserveList((String) obj);
    }

    void handleReserveList(String response) {
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
        // Finishing both header and footer covers either refresh gesture, so no spinner is left
        // running.
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        // A visible timeout layout is replaced by loadTimeoutLayout.
        if (fragment.timeoutLayout.getVisibility() == View.VISIBLE) {
            fragment.timeoutLayout.setVisibility(View.GONE);
            fragment.loadTimeoutLayout.setVisibility(View.VISIBLE);
        }
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            // The new total is the stored total minus the stored order count, and the order count
            // is then reset. With total 9 and order 3, this stores total 6 and order 0.
            int orderNum = PrefStore.getPreferences().getInt(
                    MisPrefSettings.TOTAL_REMIND_NUMBER.getId(), (Integer) MisPrefSettings.TOTAL_REMIND_NUMBER
                            .getDefaultValue())
                    - PrefStore.getPreferences().getInt(MisPrefSettings.ORDER_NUMBER.getId(),
                    (Integer) MisPrefSettings.ORDER_NUMBER.getDefaultValue());
            // An InvalidClassException from the first save skips the second save, but the list is
            // still applied.
            try {
                PrefStore.saveSetting(MisPrefSettings.ORDER_NUMBER, 0, true);
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER, orderNum, true);
            } catch (InvalidClassException e) {
            }
            // getIntValue gives 0 for a missing "total". A reply that parsed to null throws here,
            // after the counts are already saved. listLoaded keeps the setup below to a single
            // run, on the first reply with a positive total.
            fragment.totalCount = jsonObject.getIntValue("total");
            if (fragment.totalCount > 0 && !fragment.listLoaded) {
                fragment.listLoaded = true;
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.listView.setOnItemClickListener(fragment);
                fragment.listView.setDividerHeight(fragment.dpToPx(10));
                fragment.headerView.setVisibility(View.VISIBLE);
            }
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            fragment.applyData(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            ((BaseActivity) fragment.getActivity()).callback.handleException(e);
        }
    }

    ReserveListLoadCallback(Client4ReserveFragment client4ReserveFragment) {
        fragment = client4ReserveFragment;
    }
}
