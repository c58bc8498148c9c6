/*
 * Click handler that opens FenBuMapActivity from the VisitManageActivity it holds, passing no
 * extras and expecting no result.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.view.View;

class MapClickListener implements View.OnClickListener {

	final VisitManageActivity activity;
	
	MapClickListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onClick(View v) {
			Intent intent = new Intent(activity, FenBuMapActivity.class);
			activity.startActivity(intent);

	}

}
