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
 * Shared by pull-down, load-more and reload. Behavior depends on fragment.pageIndex at the time
 * the response arrives.
 */
class RemindFollowListListener implements ErrorListener,
        ResponseListener {

    final RemindFollowFragment fragment;

    RemindFollowListListener(RemindFollowFragment fragment) {
        this.fragment = fragment;
    }

    public void handleListResponse(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        String resCode = jsonObject.getString("res_code");
        // The list is cleared only for a successful page 1, so later pages append to existing
        // items.
        if (resCode.equals("0") && fragment.pageIndex == 1) { //  第一页
            fragment.memberOppList.clear();
        }
        fragment.memberOppList.addAll(JSONObject.parseArray(
                jsonObject.getString("data"), MemberOppInfo.class));
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.errorMessageView.hideErrorLayout();
        fragment.refreshView.setVisibility(View.VISIBLE);
        fragment.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A timeout also falls into the else below, which calls showReloadLayout a second time.
        if (error instanceof TimeoutError
                || (Object) error instanceof ConnectTimeoutException) {  // volley 请求超时
            fragment.errorMessageView.showReloadLayout();
            fragment.refreshView.setVisibility(View.GONE);
        }
        if (error instanceof BusinessError) {  // 服务器返回的异常的处理
            JSONObject jsonObject =
                    JSON.parseObject(error.getMessage());
            String resCode = jsonObject.getString("res_code");
            String resMess = jsonObject.getString("res_message");
            // On page 1 an empty result shows the no-data view. On later pages it only toasts "no
            // more data".
            if ("-1008002".equals(resCode) && fragment.pageIndex > 1) {  // 加载更多时候返回的是数据未发现
                Toast.makeText(fragment.getActivity(), "无更多的数据", Toast.LENGTH_SHORT).show();
            } else if("-1008002".equals(resCode) && fragment.pageIndex == 1) {      // 服务器的返回的数据未发现
                fragment.errorMessageView.showNoDataLayout();       // 显示无数据的页面
                fragment.refreshView.setVisibility(View.GONE);
            } else {
                fragment.errorMessageView.showReloadLayout();
                Toast.makeText(fragment.getActivity(), resMess, Toast.LENGTH_SHORT).show();
            }

            // This undoes the footer-load increment so the next load-more retries the same page.
            // It never goes below 1.
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
            }
        } else {
            // 其他异常
            fragment.errorMessageView.showReloadLayout();
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
            }
        }
        fragment.refreshView.onHeaderRefreshFinish();
        fragment.refreshView.onFooterLoadFinish();
        fragment.hideLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleListResponse((String) response);
    }
}
