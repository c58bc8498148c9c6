/*
 * Turns the server's reply into chart data for BIPieActivity. The reply's "data" field is parsed
 * with fastjson into a list of BiBaseInfo, and a non-null list is handed to refreshChart. Any
 * exception, from malformed JSON onwards, shows the empty-data layout and sends a ParseError to
 * the activity's callback. The loading dialog is dismissed on every path.
 */
package com.dortefen.crm.activity.bi;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.bi.BiBaseInfo;

import java.util.List;

class BiPieResponseListener implements ResponseListener {
    final BIPieActivity activity;

     BiPieResponseListener(BIPieActivity bIPieActivity) {
        this.activity = bIPieActivity;
    }

    public void handleResponse(String response) {
        try {
            // A null list skips the chart update below but still dismisses the dialog.
            List baseInfos = JSON.parseArray(JSON.parseObject(response).getString("data"), BiBaseInfo.class);
            // When a timeout layout is showing, a successful parse swaps it for loadTimeoutLayout.
            if (this.activity.bookingTimeoutLayout.getVisibility() == View.VISIBLE) {
                this.activity.bookingTimeoutLayout.setVisibility(View.GONE);
                this.activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
            }
            if (baseInfos != null) {
                this.activity.statisticsView.getEmptyDataLayout().setVisibility(View.GONE);
                this.activity.statisticsView.getBottomLayout().setVisibility(View.VISIBLE);
                this.activity.refreshChart(baseInfos);
            }
        } catch (Exception e) {
            // INVISIBLE rather than GONE keeps the bottom layout's space reserved while it is
            // hidden.
            this.activity.statisticsView.getBottomLayout().setVisibility(View.INVISIBLE);
            this.activity.statisticsView.getEmptyDataLayout().setVisibility(View.VISIBLE);
            e.printStackTrace();
            this.activity.callback.onErrorResponse(new ParseError());
        }
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
