/*
 * Reloads visit records from the first page when the pull-to-refresh header is pulled, sending the
 * reply to visitListener.
 */
package com.dortefen.crm.radar.activity;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;

class VisitManageHeaderRefreshListener implements OnHeaderRefreshListener {

	final VisitManageActivity activity;
	
	VisitManageHeaderRefreshListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onHeaderRefresh(PullToRefreshView view) {
		// With pageIndex at 1, visitListener clears the old rows when a reply with res_code 0
		// arrives, instead of appending.
		activity.pageIndex = 1;
		CrmApiRequests.getMemberTracePage(activity
				.buildVisitParams(), activity.visitListener, activity.visitListener);
	}

}
