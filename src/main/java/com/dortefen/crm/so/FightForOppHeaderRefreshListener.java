package com.dortefen.crm.so;

import com.dortefen.crm.view.PullToRefreshView;

/**
 * Pull-down refresh reloads the grab list from page 1.
 */
class FightForOppHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

	final SoFightForOppActivity activity;

	FightForOppHeaderRefreshListener(SoFightForOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageIndex = 1;
		activity.requestOpps();
	}
}
