/*
 * Applies the member opportunity list reply to MemberFollowFragment and drives its refresh view,
 * error view and page counter. A reply with res_code 0 on page 1 clears memberList first, so a
 * refresh replaces the rows while later pages append. On failure it picks the reload, no-data or
 * toast state. Past page 1 it also moves pageIndex back one, so the next footer pull asks for the
 * same page again. Both paths end the refresh spinners and the loading state.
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

class MemberFollowOppListListener implements ErrorListener, ResponseListener {
    final MemberFollowFragment fragment;

    MemberFollowOppListListener(MemberFollowFragment memberFollowFragment) {
        this.fragment = memberFollowFragment;
    }

    public void handleOppList(String response) {
        JSONObject json = JSONObject.parseObject(response);
        // Clearing happens only for res_code "0" on page 1; on page 2, 20 existing rows plus 20
        // new ones give 40.
        if (json.getString("res_code").equals("0") && this.fragment.pageIndex == 1) {
            this.fragment.memberList.clear();
        }
        // Rows are added whatever res_code says; only the clearing above depends on it.
        this.fragment.memberList.addAll(JSONObject.parseArray(json.getString("data"), MemberOppInfo.class));
        this.fragment.memberAdapter.notifyDataSetChanged();
        // Both finish calls run because this one callback serves header refresh, footer load and
        // reload alike.
        this.fragment.refreshView.onHeaderRefreshFinish();
        this.fragment.refreshView.onFooterLoadFinish();
        this.fragment.errorView.hideErrorLayout();
        this.fragment.refreshView.setVisibility(View.VISIBLE);
        this.fragment.hideLoading();
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // Timeouts hide the list behind the reload layout; the checks below still run for the same
        // error.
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
            // -1008002 past page 1 only toasts radar_no_more_data and keeps the loaded rows
            // visible; on page 1 the list is hidden and the no-data layout shown.
            if ("-1008002".equals(resCode) && this.fragment.pageIndex > 1) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.radar_no_more_data), Toast.LENGTH_SHORT).show();
            } else if ("-1008002".equals(resCode) && this.fragment.pageIndex == 1) {
                this.fragment.errorView.showNoDataLayout();
                this.fragment.refreshView.setVisibility(View.GONE);
            } else {
                this.fragment.errorView.showReloadLayout();
                Toast.makeText(this.fragment.getActivity(), resMessage, Toast.LENGTH_SHORT).show();
            }
            // Undoes the footer's increment: a failed page 3 request leaves pageIndex at 2, so the
            // next pull asks for page 3 again.
            if (this.fragment.pageIndex > 1) {
                this.fragment.pageIndex--;
            }
        } else {
            // Errors that are not business errors show reload and roll the page back the same way.
            this.fragment.errorView.showReloadLayout();
            if (this.fragment.pageIndex > 1) {
                this.fragment.pageIndex--;
            }
        }
        // Always ends both spinners and the loading state, whichever branch ran.
        this.fragment.refreshView.onHeaderRefreshFinish();
        this.fragment.refreshView.onFooterLoadFinish();
        this.fragment.hideLoading();
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object response) {
        handleOppList((String) response);
    }
}
