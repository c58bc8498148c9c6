package com.dortefen.crm.so;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.so.bean.PreemptiveOppBean;

import java.util.List;

/**
 * Shows a page of opportunities that can be grabbed: page 1 replaces the list, later pages are
 * appended.
 */
class FightForOppListListener implements ResponseListener<String> {

	final SoFightForOppActivity activity;

	FightForOppListListener(SoFightForOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.dismissLoadingDialog();
		activity.refreshView.onHeaderRefreshFinish();
		activity.refreshView.onFooterLoadFinish();
		activity.timeoutLayout.setVisibility(View.GONE);
		List<PreemptiveOppBean> page = JSON.parseArray(
				JSON.parseObject(response).getString("data"), PreemptiveOppBean.class);
		if (activity.pageIndex == 1) {
			activity.oppList.clear();
			activity.grabbedCount = 0;
		}
		if (page != null) {
			activity.oppList.addAll(page);
		}
		activity.emptyLayout.setVisibility(activity.oppList.isEmpty() ? View.VISIBLE : View.GONE);
		activity.adapter.setOppList(activity.oppList, activity);
		activity.adapter.notifyDataSetChanged();
	}
}
