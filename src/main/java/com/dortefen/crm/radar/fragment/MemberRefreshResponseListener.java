/*
 * Handles paged member-list results for a MemberRefreshFragment, acting as both success and error
 * listener. A success appends the parsed MemberOppInfo items, clearing the list first for page 1.
 * It then refreshes the adapter, ends both pull animations and shows the list. An error picks
 * between a no-data view, a reload view and a toast, and steps pageIndex back so the failed page
 * is asked for again. Both outcomes end the header and footer animations and hide loading.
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

class MemberRefreshResponseListener implements ErrorListener, ResponseListener {
    final MemberRefreshFragment fragment;

    MemberRefreshResponseListener(MemberRefreshFragment fragment) {
        this.fragment = fragment;
    }


    public void handleMemberListResponse(String response) {
        JSONObject obj = JSONObject.parseObject(response);
        String resCode = obj.getString("res_code");
        // The list is cleared only for page 1 with code 0. A footer load of page 3 adds to what
        // pages 1 and 2 already put there.
        if (resCode.equals("0") && fragment.pageIndex == 1) {
            fragment.memberList.clear();
        }
        // Parsing and appending run even when res_code is not 0, but the list is not cleared in
        // that case.
        fragment.memberList.addAll(JSONObject.parseArray(obj.getString("data"), MemberOppInfo.class));
        fragment.memberAdapter.notifyDataSetChanged();
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.errorView.hideErrorLayout();
        fragment.refreshView.setVisibility(View.VISIBLE);
        fragment.hideLoading();
    }


    @Override
    public void onErrorResponse(VolleyError e) {
        // A timeout hides the list behind a reload view. This check runs apart from, and before,
        // the business-error branch below.
        if (e instanceof TimeoutError || (Object) e instanceof ConnectTimeoutException) {
            fragment.errorView.showReloadLayout();
            fragment.refreshView.setVisibility(View.GONE);
        }
        if (e instanceof BusinessError) {
            JSONObject obj = JSON.parseObject(e.getMessage());
            String resCode = obj.getString("res_code");
            String desc = obj.getString("res_message");
            // Code -1008002 on a later page only shows a toast, so the rows already loaded stay
            // visible. On page 1 the same code swaps the list for the no-data view.
            if ("-1008002".equals(resCode) && fragment.pageIndex > 1) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.radar_no_more_data), Toast.LENGTH_SHORT).show();
            } else if ("-1008002".equals(resCode) && fragment.pageIndex == 1) {
                fragment.errorView.showNoDataLayout();
                fragment.refreshView.setVisibility(View.GONE);
            } else {
                fragment.errorView.showReloadLayout();
                Toast.makeText(fragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
            }
            // The footer listener raised pageIndex before sending the request, so stepping back
            // makes the next pull ask for the same page. Page 1 is never decremented.
            if (fragment.pageIndex > 1) {
                fragment.pageIndex = fragment.pageIndex - 1;
            }
        } else {
            fragment.errorView.showReloadLayout();
            if (fragment.pageIndex > 1) {
                fragment.pageIndex = fragment.pageIndex - 1;
            }
        }
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.hideLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleMemberListResponse((String) response);
    }


}
