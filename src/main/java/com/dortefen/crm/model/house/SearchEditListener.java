package com.dortefen.crm.model.house;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dortefen.crm.R;

/**
 * The keyboard's search key searches like the search button does.
 */
class SearchEditListener implements TextView.OnEditorActionListener {

	final MainActivity activity;

	SearchEditListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.onClick(activity.findViewById(R.id.search_btn));
			return true;
		}
		return false;
	}
}
