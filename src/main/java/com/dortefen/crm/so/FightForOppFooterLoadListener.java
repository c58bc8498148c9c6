package com.dortefen.crm.so;

import android.widget.Toast;

import com.dortefen.crm.view.PullToRefreshView;

/**
 * Pull-up loads the next page of 10; when the pages so far were not full there is no more. Rows
 * grabbed from the list count with the rows still in it, as the server sent them.
 */
class FightForOppFooterLoadListener implements PullToRefreshView.OnFooterLoadListener {

	final SoFightForOppActivity activity;

	FightForOppFooterLoadListener(SoFightForOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		if (activity.oppList.size() + activity.grabbedCount < activity.pageIndex * 10) {
			Toast.makeText(activity, "无更多的数据", Toast.LENGTH_SHORT).show();
			activity.refreshView.onFooterLoadFinish();
		} else {
			activity.pageIndex++;
			activity.requestOpps();
		}
	}
}
