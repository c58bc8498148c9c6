/*
 * Refreshes the RadarMain4ClientFragment's list of opportunities that can be claimed, together
 * with its claim button and count badge. extData.status sets qiangStatus, and the data array
 * replaces preemptiveOpps. The badge shows only when that list is non-empty. Request errors empty
 * the list and hide the badge. Parse failures go to the activity callback.
 */
package com.dortefen.crm.radar.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.so.bean.PreemptiveOppBean;

import java.util.List;

class PreemptiveOppResponseListener implements ErrorListener, ResponseListener {

    final RadarMain4ClientFragment fragment;

    PreemptiveOppResponseListener(RadarMain4ClientFragment fragment) {
        this.fragment = fragment;
    }

    public void handlePreemptiveOppResponse(String response) {
        JSONArray data;
        JSONObject extData;
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            extData=jsonObject.getJSONObject("extData");
            // When extData is absent, qiangStatus keeps its previous value. Any status other than
            // "1" sets it to false.
            if (extData!=null){
                String status = extData.getString("status");
                if ("1".equals(status)) {
                    fragment.qiangStatus = true;
                } else {
                    fragment.qiangStatus = false;
                }
            }
            data = jsonObject.getJSONArray("data");
            // The list is cleared before the items are parsed. If reading the array then fails,
            // the list is left empty instead of holding old entries.
            fragment.preemptiveOpps.clear();
            List<PreemptiveOppBean> oppList=JSON.parseArray(data.toJSONString(),PreemptiveOppBean.class);
            if (oppList!=null&&oppList.size()>0){
                fragment.preemptiveOpps.addAll(oppList);
                // The button is made clickable in both branches. Only the badge depends on whether
                // any opportunities exist.
                fragment.qiangBtn.setClickable(true);
                fragment.qiangCountImg.setVisibility(View.VISIBLE);
            }else{
                fragment.qiangBtn.setClickable(true);
                fragment.qiangCountImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
            baseActivity.callback.onError(e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // An error leaves the same state as an empty result: no entries, clickable button, hidden
        // badge.
        fragment.preemptiveOpps.clear();
        fragment.qiangBtn.setClickable(true);
        fragment.qiangCountImg.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Object response) {
        handlePreemptiveOppResponse((String) response);
    }
}
