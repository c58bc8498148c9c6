/*
 * Click handler that finishes the VisitManageActivity passed to its constructor; the clicked view
 * is ignored.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class VisitManageCloseListener implements View.OnClickListener {

	final VisitManageActivity activity;
	
	VisitManageCloseListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onClick(View v) {
		activity.finish();
	}

}
