/*
 * Click handler that opens ContactQueryByStarActivity from AddPersonalContactActivity with a plain
 * startActivity, so no result is returned.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

class AddStarQueryClickListener implements View.OnClickListener {

	final AddPersonalContactActivity activity;

	AddStarQueryClickListener(final AddPersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ContactQueryByStarActivity.class);
		// Sends ocu_type "1", the same value StarQueryClickListener passes.
		intent.putExtra("ocu_type", "1");
		this.activity.startActivity(intent);
	}
}
