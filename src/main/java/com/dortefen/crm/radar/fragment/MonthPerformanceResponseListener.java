/*
 * Fills the RadarMain4ClientFragment's performance area from one response whose data holds a
 * monthPerformance object and a yearPerformance array. The current month's figures go to text
 * views and trend icons. The year's entries feed a 12-slot monthly chart. A parse failure or a
 * request error falls back to an empty chart, closes the pull layout and reports through the
 * activity's callback. Every path dismisses the activity's loading dialog.
 */
package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.bi.MonthPerformance;

import java.util.ArrayList;
import java.util.List;

class MonthPerformanceResponseListener implements ErrorListener, ResponseListener {
    final RadarMain4ClientFragment fragment;

    MonthPerformanceResponseListener(RadarMain4ClientFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMonthPerformanceResponse(String response) {

        try {
            JSONObject jsonObject = JSON.parseObject(response);

            // data is read as a string and parsed again so that its two nested fields can be taken
            // out.
            JSONObject data = JSON.parseObject(jsonObject.getString("data"));

            MonthPerformance mp = JSON.parseObject(data.getString("monthPerformance"), MonthPerformance.class);
            if (mp != null) {
                // The cast to int drops any fraction, so 1234.9 shows as 1234.
                fragment.closeRankTxt.setText((int) mp.getTichengPfmThisMonth() + "");
                // A null rank shows the fixed placeholder text instead of a number. The same
                // applies to the city rank below.
                if (mp.getRankNationBizLineThisMonth() == null) {
                    fragment.rankCountryTxt.setText("暂无");
                } else {
                    fragment.rankCountryTxt.setText(mp.getRankNationBizLineThisMonth() + "");
                }
                if (mp.getRankCityBizLineThisMonth() == null) {
                    fragment.rankCityTxt.setText("暂无");
                } else {
                    fragment.rankCityTxt.setText(mp.getRankCityBizLineThisMonth() + "");
                }
                fragment.setCountryRankIcon(mp.getRankNationTendency());
                fragment.setCityRankIcon(mp.getRankCityTendency());
            }
            List<MonthPerformance> details = JSON.parseArray(data.getString("yearPerformance"),MonthPerformance.class);
            if (details != null) {
                // The chart always gets 12 slots. When yearPerformance is missing it is drawn from
                // an empty list.
                fragment.showMonthlyChart(12, details);
                fragment.lineChart.invalidate();
            } else {
                fragment.showMonthlyChart(12, new ArrayList<MonthPerformance>());
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view updates lands here. It is reported as a
            // new ParseError, not as the original exception.
            BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
            baseActivity.callback.onError(new ParseError());
            fragment.showMonthlyChart(12, new ArrayList<MonthPerformance>());
            fragment.pullLayout.close();
        }
        BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
        baseActivity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        fragment.showMonthlyChart(12, new ArrayList<MonthPerformance>());
        fragment.pullLayout.close();
        BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
        baseActivity.dismissLoadingDialog();

        // After an error both ranks show the placeholder text, so old values do not remain.
        fragment.rankCountryTxt.setText("暂无");
        fragment.rankCityTxt.setText("暂无");

        BaseActivity baseActivity1 = (BaseActivity) fragment.getActivity();
        baseActivity1.callback.onError(e);
    }

    @Override
    public void onResponse(Object response) {
        handleMonthPerformanceResponse((String) response);
    }

}
