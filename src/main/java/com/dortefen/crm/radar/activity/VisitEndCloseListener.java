/*
 * Click handler that finishes the VisitEndActivity given to its constructor, ignoring the clicked
 * view.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class VisitEndCloseListener implements View.OnClickListener {

	final VisitEndActivity activity;
	
	VisitEndCloseListener(VisitEndActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onClick(View v) {
			activity.finish();
	}

}
