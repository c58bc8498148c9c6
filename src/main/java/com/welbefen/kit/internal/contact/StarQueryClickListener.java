/*
 * Click handler on the grid that opens ContactQueryByStarActivity with ocu_type "1".
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

class StarQueryClickListener implements View.OnClickListener {

	final ContactPublicGridActivity activity;

	StarQueryClickListener(final ContactPublicGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ContactQueryByStarActivity.class);
		intent.putExtra("ocu_type", "1");
		// Unlike AddStarQueryClickListener, it waits for a result under request code 1002.
		this.activity.startActivityForResult(intent, 1002);
	}
}
