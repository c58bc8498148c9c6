/*
 * Loads the next page of visit records when the pull-to-refresh footer is pulled, sending the
 * reply to visitListener.
 */
package com.dortefen.crm.radar.activity;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;

class VisitManageFooterLoadListener implements OnFooterLoadListener {

	final VisitManageActivity activity;
	
	VisitManageFooterLoadListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onFooterLoad(PullToRefreshView view) {
		// pageIndex is bumped before buildVisitParams, so the request asks for the next page;
		// visitListener steps it back if the request fails.
		activity.pageIndex++;

		CrmApiRequests.getMemberTracePage(activity
				.buildVisitParams(), activity.visitListener, activity.visitListener);
	}

}
