/*
 * Closes the held SoPoiDetailActivity by calling its finish method whenever the clicked view is
 * tapped.
 */
package com.dortefen.crm.so.map;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SoPoiDetailActivity holder;
	BackClickListener(SoPoiDetailActivity activity) {
		holder = activity;
	}
	
	@Override
	public void onClick(View v) {
		holder.finish();
	}

}
