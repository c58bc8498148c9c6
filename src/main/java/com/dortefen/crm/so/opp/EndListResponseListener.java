/*
 * Receives list replies for SoMyOppEndFragmet. Both outcomes first hide the loading indicator and
 * finish both header and footer refresh states, whichever gesture started the request. Success
 * parses the data array into MyOppListInfoBean rows and hands them to refreshList. A failure may
 * show a timeout toast. A BusinessError swaps the list view for the empty layout when no rows are
 * held.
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

class EndListResponseListener implements  com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener{
    final SoMyOppEndFragmet soMyOppEndFragmet;
    EndListResponseListener(SoMyOppEndFragmet soMyOppEndFragmet) {
        this.soMyOppEndFragmet = soMyOppEndFragmet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        soMyOppEndFragmet.hideLoading();
        soMyOppEndFragmet.refreshView.onHeaderRefreshFinish();
        soMyOppEndFragmet.refreshView.onFooterLoadFinish();
        // The Object cast lets this instanceof test compile whatever the relation between
        // VolleyError and ConnectTimeoutException.
        if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
            Toast.makeText(soMyOppEndFragmet.getActivity(),
                    "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u8def\uff01", Toast.LENGTH_SHORT).show();
        }
        // A business error replaces the list with the empty layout only when no rows are displayed.
        if (error instanceof BusinessError
                && (soMyOppEndFragmet.opportunities == null || soMyOppEndFragmet.opportunities.isEmpty())) {
            soMyOppEndFragmet.emptyLayout.setVisibility(View.VISIBLE);
            soMyOppEndFragmet.refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The reply arrives typed as Object and is cast to its JSON text.
        handleListData((String)response);

    }

    /**
     * Replaces the list with the received page instead of appending; a missing "data" array leaves
     * no list.
     */
    public void handleListData(String data) {
        soMyOppEndFragmet.hideLoading();
        soMyOppEndFragmet.refreshView.onHeaderRefreshFinish();
        soMyOppEndFragmet.refreshView.onFooterLoadFinish();
        JSONObject responseJson = JSON.parseObject(data);
        JSONArray array = responseJson.getJSONArray("data");
        // Leaving the field null here means a later business error shows the empty layout, and the
        // footer listener asks for another page instead of stopping.
        soMyOppEndFragmet.opportunities = array == null ? null : JSON.parseArray(array.toString(), MyOppListInfoBean.class);
        soMyOppEndFragmet.refreshList();
    }
}
