/*
 * Click handler that closes the RelationCustomerActivity it was built with by calling finish on
 * it; no result is set here.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final RelationCustomerActivity activity;
	
	CloseClickListener(RelationCustomerActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onClick(View v) {
		activity.finish();
	}
}
