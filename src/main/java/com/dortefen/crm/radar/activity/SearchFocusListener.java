/*
 * Ties RelationCustomerActivity's search mode to the search box's focus. Gaining focus hides the
 * title bar and shows the cancel text, and losing focus reverses both.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

import com.dortefen.crm.R;

class SearchFocusListener implements View.OnFocusChangeListener {

	final RelationCustomerActivity activity;
	
	SearchFocusListener(RelationCustomerActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.mTitleBar.setVisibility(View.GONE);
			activity.searchCancelText.setVisibility(View.VISIBLE);
			activity.searchLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_ebebeb));
		} else {
			// Losing focus restores only the title bar and cancel text; the search layout keeps
			// the colour set above.
			activity.mTitleBar.setVisibility(View.VISIBLE);
			activity.searchCancelText.setVisibility(View.GONE);
		}
	}

}
