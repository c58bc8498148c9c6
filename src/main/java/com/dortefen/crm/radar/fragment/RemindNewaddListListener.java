package com.dortefen.crm.radar.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.MemberOppInfo;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Handles new-opportunity list pages. The page-1 success path clears the list before appending.
 */
class RemindNewaddListListener implements ErrorListener,
        ResponseListener {

    final RemindNewaddFragment fragment;

    RemindNewaddListListener(RemindNewaddFragment fragment) {
        this.fragment = fragment;
    }

    public void handleListResponse(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        String resCode = jsonObject.getString("res_code");
        // A non-zero res_code on a successful response still appends its data without clearing.
        if (resCode.equals("0") && fragment.pageIndex == 1) {   // 第一页
            fragment.memberOppList.clear();
        }
        fragment.memberOppList.addAll(JSONObject.parseArray(
                jsonObject.getString("data"), MemberOppInfo.class));
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.errorView.hideErrorLayout();
        fragment.refreshView.setVisibility(View.VISIBLE);
        fragment.dismissLoading();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Timeouts hide the list and show reload. The else branch below repeats showReloadLayout.
        if (error instanceof TimeoutError
                || (Object) error instanceof ConnectTimeoutException) {  // volley 请求超时
            fragment.errorView.showReloadLayout();     // 显示重新加载的页面
            fragment.refreshView.setVisibility(View.GONE);
        }
        if (error instanceof BusinessError) {  // 服务器返回的异常的处理
            JSONObject jsonObject =
                    JSON.parseObject(error.getMessage());
            String resCode = jsonObject.getString("res_code");
            String resMess = jsonObject.getString("res_message");
            // Page-dependent handling of this code: load-more just toasts, while the first page
            // shows the empty view.
            if ("-1008002".equals(resCode) && fragment.pageIndex > 1) {  // 加载更多时候返回的是数据未发现
                Toast.makeText(fragment.getActivity(), "无更多的数据", Toast.LENGTH_SHORT).show();
            } else if("-1008002".equals(resCode) && fragment.pageIndex == 1) {      // 服务器的返回的数据未发现
                fragment.errorView.showNoDataLayout();       // 显示无数据的页面
                fragment.refreshView.setVisibility(View.GONE);
            } else {
                fragment.errorView.showReloadLayout();
                Toast.makeText(fragment.getActivity(), resMess, Toast.LENGTH_SHORT).show();
            }
            // 加载失败时页数回退
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
            }
        } else {
            // 其他异常
            fragment.errorView.showReloadLayout();
            // 加载失败时页数回退
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
            }
        }
        // The refresh indicators are finished on every error path so the pull states do not stay
        // stuck.
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.dismissLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleListResponse((String) response);
    }
}
