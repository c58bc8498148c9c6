/*
 * Starts an opportunity search when the keyboard's search action is pressed with a valid keyword,
 * hiding the soft keyboard first; results and errors both go to the activity's searchHandler.
 */
package com.dortefen.crm.radar.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dortefen.crm.http.CrmApiRequests;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final RelationCustomerActivity activity;
	
	SearchEditorActionListener(RelationCustomerActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (activity.isKeywordValid()) {
				activity.hideSoftInput2();
				CrmApiRequests.suggestForOppList(activity
						.buildSearchParams(), activity.searchHandler,
						activity.searchHandler);
			}
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}

}
