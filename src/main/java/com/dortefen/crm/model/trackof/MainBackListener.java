/*
 * Finishes the given MainActivity when the view this listener is set on is clicked.
 */
package com.dortefen.crm.model.trackof;

import android.view.View;

class MainBackListener implements View.OnClickListener {
	final MainActivity activity;

	MainBackListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
