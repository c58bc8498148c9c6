/*
 * Handles a page of the recommended-client list for Client4RecommendFragmrnt. It stops both
 * refresh indicators, turns a visible outer timeout panel back into the inner one, adjusts the
 * stored reminder counters, switches the list into data mode on the first non-empty result and
 * passes the rows to bindRecommendations. Parse failures go to the activity's error callback.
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

/**
 * 列表加载完成后的回调
 *
 */
class RecommendListCallback implements ResponseListener {

    final Client4RecommendFragmrnt owner;

    RecommendListCallback(Client4RecommendFragmrnt owner){
        this.owner = owner;
    }

    public void handleListResponse(String response){
        ((BaseActivity)owner.getActivity()).dismissLoadingDialog();

        owner.refreshView.onHeaderRefreshFinish();
        owner.refreshView.onFooterLoadFinish();

        if (owner.recommendTimeoutLayout.getVisibility() == View.VISIBLE) {
            owner.recommendTimeoutLayout.setVisibility(View.GONE);
            owner.loadTimeoutLayout.setVisibility(View.VISIBLE);
        }

        try {
            JSONObject data = JSON.parseObject(response);
            // Removes the recommend count from the stored total and then zeroes the recommend
            // count: a total of 7 with 3 recommended leaves a total of 4 and a recommend count of
            // 0.
            int orderRemindNumber = PrefStore.getPreferences().getInt(MisPrefSettings.TOTAL_REMIND_NUMBER.getId(), (Integer) MisPrefSettings.TOTAL_REMIND_NUMBER.getDefaultValue()) - PrefStore.getPreferences().getInt(MisPrefSettings.RECOMMEND_NUMBER.getId(), (Integer) MisPrefSettings.RECOMMEND_NUMBER.getDefaultValue());
            try {
                PrefStore.saveSetting(MisPrefSettings.RECOMMEND_NUMBER, 0,true);
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER, orderRemindNumber,true);
            } catch (InvalidClassException e) {

            }
            // fastjson's getIntValue yields 0 when "total" is missing, so a reply without it never
            // enters data mode.
            owner.totalCount = data.getIntValue("total");

            // isDataLoaded makes this happen once: the first response with rows hides the no-data
            // panel and restores item clicks, 10 dp dividers and the header.
            if(owner.totalCount > 0 && !owner.isDataLoaded) {
                owner.isDataLoaded = true;
                owner.noDataLayout.setVisibility(View.GONE);
                owner.listView.setOnItemClickListener(owner);
                owner.listView.setDividerHeight(owner.dpToPx(10));
                owner.headerView.setVisibility(View.VISIBLE);
            }

            JSONArray jsonArray = data.getJSONArray("data");

            owner.bindRecommendations(jsonArray);


        } catch (Exception e) {
            e.printStackTrace();
            ((BaseActivity)owner.getActivity()).callback.handleError(e);

        }
    }

    @Override
    public void onResponse(Object response) {
        handleListResponse((String)response);
    }
}
