/*
 * Handles a failed search request started from SendThingsFragment's search button. A BusinessError
 * with res_code -1008002 swaps the list to an ErrorAdapter and drops item clicks. Every error then
 * closes the loading dialog, goes to the host activity's callback, and stops both pull-to-refresh
 * animations.
 */
package com.dortefen.crm.oa.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.oa.adapter.ErrorAdapter;

/**
 * 搜索失败的错误处理
 * */
class LoaderrorListener implements ErrorListener {
final SendThingsFragment fragment;
LoaderrorListener(SendThingsFragment fragment) {
	this.fragment = fragment;
}
@Override
public void onErrorResponse(VolleyError error) {
	if (error instanceof BusinessError) {
		JSONObject json = JSON.parseObject(error.getMessage());
		String res_code = json.getString("res_code");
		if(!TextUtils.isEmpty(res_code) && res_code.equals("-1008002")){
			// Only a first-page result replaces the list; deeper pages keep what is already shown.
			if(fragment.pageIndex==1){
				//② 加载错误界面
				fragment.UpcomingListView.setAdapter(new ErrorAdapter(fragment.mActivity));
				fragment.UpcomingListView.setOnItemClickListener(null);
			}
	    }
	}
	fragment.mActivity.dismissLoadingDialog();
	fragment.mActivity.callback.handleError(error);
	fragment.mPullToRefreshView.onHeaderRefreshFinish();
	fragment.mPullToRefreshView.onFooterLoadFinish();
}
}
