/*
 * Finishes OppDetailAcrivityNew when the attached view is clicked, without setting a result.
 */
package com.dortefen.crm.activity;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {

	final OppDetailAcrivityNew activity;

	DetailCloseListener(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
