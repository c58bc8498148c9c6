/*
 * Applies the opportunity list reply to RemindProtectFragment and manages its refresh view, error
 * view and pageIndex. On page 1 a reply with res_code 0 empties memberOppList first, so a refresh
 * replaces the rows while later pages append. Failures choose between the reload layout, the
 * no-data layout and a toast. Past page 1 they also step pageIndex back so the next footer pull
 * requests the same page. Both paths stop the refresh spinners and dismiss loading.
 */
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

class RemindProtectOppListListener implements ErrorListener, ResponseListener {
    final RemindProtectFragment fragment;

    RemindProtectOppListListener(RemindProtectFragment remindProtectFragment) {
        this.fragment = remindProtectFragment;
    }

    public void handleOppList(String response) {
        JSONObject json = JSONObject.parseObject(response);
        // Clears only for res_code "0" on page 1; a page 2 reply of 20 rows added to 20 existing
        // rows leaves 40.
        if (json.getString("res_code").equals("0") && this.fragment.pageIndex == 1) {
            this.fragment.memberOppList.clear();
        }
        // Rows are appended regardless of res_code; only the clearing step checks it.
        this.fragment.memberOppList.addAll(JSONObject.parseArray(json.getString("data"), MemberOppInfo.class));
        this.fragment.adapter.notifyDataSetChanged();
        // Both finish calls run because the same listener serves header refresh, footer load and
        // reload.
        this.fragment.refreshView.onHeaderRefreshFinish();
        this.fragment.refreshView.onFooterLoadFinish();
        this.fragment.errorView.hideErrorLayout();
        this.fragment.refreshView.setVisibility(View.VISIBLE);
        this.fragment.dismissLoading();
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // A timeout hides the list behind the reload layout; the business-error checks below run
        // as well.
        if (volleyError instanceof TimeoutError) {
            this.fragment.errorView.showReloadLayout();
            this.fragment.refreshView.setVisibility(View.GONE);
        } else if ((Object) volleyError instanceof ConnectTimeoutException) {
            this.fragment.errorView.showReloadLayout();
            this.fragment.refreshView.setVisibility(View.GONE);
        }
        if (volleyError instanceof BusinessError) {
            JSONObject json = JSON.parseObject(volleyError.getMessage());
            String resCode = json.getString("res_code");
            String resMessage = json.getString("res_message");
            // -1008002 past page 1 shows a fixed toast and keeps the list; on page 1 the list
            // gives way to the no-data layout.
            if ("-1008002".equals(resCode) && this.fragment.pageIndex > 1) {
                Toast.makeText(this.fragment.getActivity(), "无更多的数据", Toast.LENGTH_SHORT).show();
            } else if ("-1008002".equals(resCode) && this.fragment.pageIndex == 1) {
                this.fragment.errorView.showNoDataLayout();
                this.fragment.refreshView.setVisibility(View.GONE);
            } else {
                // Other business codes show the reload layout and toast res_message while the list
                // stays visible.
                this.fragment.errorView.showReloadLayout();
                Toast.makeText(this.fragment.getActivity(), resMessage, Toast.LENGTH_SHORT).show();
            }
            // Reverses the footer's increment: a failed page 4 request leaves pageIndex at 3, so
            // the next pull retries page 4.
            if (this.fragment.pageIndex > 1) {
                this.fragment.pageIndex--;
            }
        } else {
            // Errors that are not business errors show reload and step the page back in the same
            // way.
            this.fragment.errorView.showReloadLayout();
            if (this.fragment.pageIndex > 1) {
                this.fragment.pageIndex--;
            }
        }
        // Runs after every branch so no spinner or loading dialog is left showing.
        this.fragment.refreshView.onHeaderRefreshFinish();
        this.fragment.refreshView.onFooterLoadFinish();
        this.fragment.dismissLoading();
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object response) {
        handleOppList((String) response);
    }
}
