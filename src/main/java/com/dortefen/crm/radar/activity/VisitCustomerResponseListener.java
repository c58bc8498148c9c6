/*
 * Handles pages of visit records for VisitManageActivity. A reply stores the total, replaces the
 * list on page 1 or appends on later pages, then restores the list view and finishes both refresh
 * indicators and the loading dialog. On error it picks a screen state: timeouts show the reload
 * layout, and code -1008002 means no data on page 1 or no more data on later pages. pageIndex is
 * stepped back on failure so the next load asks for the same page again.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.VisitCustomerInfo;

import org.apache.http.conn.ConnectTimeoutException;

class VisitCustomerResponseListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener{

	final VisitManageActivity activity;
	
	VisitCustomerResponseListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleResponse(String response){
		JSONObject json = JSONObject.parseObject(response);
		activity.pageTotal = json.getIntValue("total");
		// Only page 1 with res_code 0 clears the old entries; later pages append to them.
		if (json.getInteger("res_code") == 0 && activity.pageIndex == 1) {
			activity.visitList.clear();
		}
		// The check runs before the new page is added. With total 40 and 40 rows already shown,
		// the toast appears and the page is still appended.
		if (activity.pageTotal == activity.visitList.size()) {
			Toast.makeText(activity, activity.getString(R.string.radar_no_more_data), Toast.LENGTH_SHORT)
					.show();
		}
		activity.visitList.addAll(JSONObject.parseArray(json.getString("data"),
				VisitCustomerInfo.class));
		activity.visitAdapter.notifyDataSetChanged();
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.errorView.hideErrorLayout();

                activity.refreshView.onHeaderRefreshFinish();
                activity.refreshView.onFooterLoadFinish();
                activity.dismissLoadingDialog();

		
	}
	
	@Override
    public void onErrorResponse(VolleyError error) {
        // A timeout hides the list and offers a reload. It still falls through to the non-business
        // branch below, which also decrements pageIndex.
        if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
            activity.errorView.showReloadLayout();
            activity.refreshView.setVisibility(View.GONE);

        }
		if (error instanceof BusinessError) {
			JSONObject resError = JSON.parseObject(error.getMessage());
			String errorCode = resError.getString("res_code");
			String errorMessage = resError.getString("res_message");
                    // Code -1008002 on page 1 shows the no-data layout and hides the list. On a
                    // later page it only shows a toast and keeps the rows already loaded.
                    if ("-1008002".equals(errorCode)
                            && activity.pageIndex > 1) {
                        Toast.makeText(activity, activity.getString(R.string.radar_no_more_data),
                                Toast.LENGTH_SHORT).show();
                    } else if ("-1008002".equals(errorCode)
                            && activity.pageIndex == 1) {
                        activity.errorView.showNoDataLayout();
                        activity.refreshView.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT)
                                .show();
                    }
                    // The footer load increments pageIndex before requesting, so stepping back
                    // here lets the next footer load ask for the same page; a failed page 3 leaves
                    // pageIndex at 2.
                    if (activity.pageIndex > 1) {
                        activity.pageIndex--;
                    }
                } else {
                    activity.errorView.showReloadLayout();
                    if (activity.pageIndex > 1) {
                        activity.pageIndex--;
                    }
                }
                // Both refresh indicators and the dialog are finished on every error path.
                activity.refreshView.onHeaderRefreshFinish();
                activity.refreshView.onFooterLoadFinish();
                activity.dismissLoadingDialog();
	}
	
	@Override
    public void onResponse(Object response) {
		handleResponse((String) response);
	}	
	
}
