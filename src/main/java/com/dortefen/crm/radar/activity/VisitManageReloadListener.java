/*
 * Retries the visit record request from page 1 when the error view's reload action fires.
 */
package com.dortefen.crm.radar.activity;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.ErrorMessageView.onReloadListener;

class VisitManageReloadListener implements onReloadListener {

	final VisitManageActivity activity;
	
	VisitManageReloadListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onReload() {
		// Page 1 makes a successful reply replace visitList; the list is not cleared beforehand
		// here.
		activity.pageIndex = 1;
		CrmApiRequests.getMemberTracePage(activity
				.buildVisitParams(), activity.visitListener, activity.visitListener);
	}

}
