/*
 * Handles paged opportunity-list results for a MemberReleaseFragment, as both success and error
 * listener. A success adds the parsed MemberOppInfo items to oppList, replacing it on page 1, then
 * updates the adapter and shows the list. An error chooses a no-data view, a reload view or a
 * toast, depending on the code and the page. A failed later page is rolled back so a retry fetches
 * it again. Both outcomes finish the pull animations and dismiss loading.
 */
package com.dortefen.crm.radar.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.MemberOppInfo;

import org.apache.http.conn.ConnectTimeoutException;

class MemberReleaseListResponseListener implements ErrorListener, ResponseListener {
    final MemberReleaseFragment fragment;

    MemberReleaseListResponseListener(MemberReleaseFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMemberReleaseResponse(String response) {
        JSONObject obj = JSONObject.parseObject(response);

        String resCode = obj.getString("res_code");
        // Only a page-1 response with code 0 empties oppList first. Every other response appends,
        // including one whose code is not 0.
        if (resCode.equals("0") && fragment.pageIndex == 1) {
            fragment.oppList.clear();
        }
        fragment.oppList.addAll(JSONObject.parseArray(obj.getString("data"), MemberOppInfo.class));

        fragment.oppAdapter.notifyDataSetChanged();
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.errorView.hideErrorLayout();
        fragment.refreshView.setVisibility(View.VISIBLE);
        fragment.dismissLoading();
    }


    @Override
    public void onErrorResponse(VolleyError e) {
        // A timeout shows the reload view and hides the list, separately from the business-error
        // handling that follows.
        if (e instanceof TimeoutError || (Object) e instanceof ConnectTimeoutException) {
            fragment.errorView.showReloadLayout();
            fragment.refreshView.setVisibility(View.GONE);
        }
        if (e instanceof BusinessError) {
            JSONObject obj = JSON.parseObject(e.getMessage());
            String resCode = obj.getString("res_code");
            String desc = obj.getString("res_message");
            // For -1008002, a page above 1 means the list simply has no more rows, so only a toast
            // appears. Page 1 means there is nothing to show, so the no-data view replaces the
            // list.
            if ("-1008002".equals(resCode) && fragment.pageIndex > 1) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.radar_no_more_data), Toast.LENGTH_SHORT).show();
            } else if ("-1008002".equals(resCode) && fragment.pageIndex == 1) {
                fragment.errorView.showNoDataLayout();
                fragment.refreshView.setVisibility(View.GONE);
            } else {
                fragment.errorView.showReloadLayout();
                Toast.makeText(fragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
            }
            // This undoes the increment made before a footer load. For example, pageIndex 4 falls
            // back to 3, so the next pull requests 4 again. pageIndex never drops below 1.
            if (fragment.pageIndex > 1) {
                fragment.pageIndex = fragment.pageIndex - 1;
            }
        } else {
            fragment.errorView.showReloadLayout();
            if (fragment.pageIndex > 1) {
                fragment.pageIndex = fragment.pageIndex - 1;
            }
        }
        // These run for every error so neither pull animation stays active.
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.dismissLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleMemberReleaseResponse((String) response);
    }

}
