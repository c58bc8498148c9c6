/*
 * Receives list replies for SoMyOppExcutingFragmet. Both outcomes hide the loading indicator and
 * finish both refresh states. Success replaces the opportunities field with the parsed
 * MyOppListInfoBean rows, or null when data is missing, and calls refreshList. A failure may show
 * a timeout toast, and a BusinessError can switch to the empty layout.
 */
package com.dortefen.crm.so.opp;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.so.bean.MyOppListInfoBean;

import org.apache.http.conn.ConnectTimeoutException;

class ExecutingListResponseListener implements  com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener {
    final SoMyOppExcutingFragmet soMyOppExcutingFragmet;

    ExecutingListResponseListener(SoMyOppExcutingFragmet soMyOppExcutingFragmet){
        this.soMyOppExcutingFragmet = soMyOppExcutingFragmet;
    }

    @Override
    public void onResponse(Object response) {
        handleListData((String)response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        soMyOppExcutingFragmet.hideLoading();
        soMyOppExcutingFragmet.refreshView.onHeaderRefreshFinish();
        soMyOppExcutingFragmet.refreshView.onFooterLoadFinish();
        if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
            Toast.makeText(soMyOppExcutingFragmet.getActivity(),
                    "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u8def\uff01", Toast.LENGTH_SHORT).show();
        }
        // The empty layout depends on the page number, not on the rows held. A business error on
        // page 1, including a pull-down refresh with rows on screen, hides the list. On page 2 or
        // later, the list stays visible.
        if (error instanceof BusinessError && soMyOppExcutingFragmet.pageIndex == 1) {
            soMyOppExcutingFragmet.emptyLayout.setVisibility(View.VISIBLE);
            soMyOppExcutingFragmet.refreshView.setVisibility(View.GONE);
        }
    }


    public void handleListData(String data) {
        soMyOppExcutingFragmet.hideLoading();
        soMyOppExcutingFragmet.refreshView.onHeaderRefreshFinish();
        soMyOppExcutingFragmet.refreshView.onFooterLoadFinish();
        JSONObject responseJson = JSON.parseObject(data);
        JSONArray array = responseJson.getJSONArray("data");
        soMyOppExcutingFragmet.opportunities = array == null ? null : JSON.parseArray(array.toString(), MyOppListInfoBean.class);
        soMyOppExcutingFragmet.refreshList();
    }
}
