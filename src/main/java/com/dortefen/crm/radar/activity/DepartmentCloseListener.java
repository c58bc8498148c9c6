/*
 * Click handler that finishes the DepartmentActivity passed to its constructor; the clicked view
 * is ignored.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class DepartmentCloseListener implements View.OnClickListener {

	final DepartmentActivity activity;
	
	DepartmentCloseListener(DepartmentActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onClick(View v) {
		activity.finish();
	}

}
