/*
 * Leaves delete mode on the public-account grid: it clears isEditing, redraws, shows the add
 * button and hides the finish-edit button.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class PublicGridCancelEditListener implements View.OnClickListener {

	final ContactPublicGridActivity activity;

	PublicGridCancelEditListener(ContactPublicGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.exitDeleteMode();
		activity.isEditing = false;
		activity.notifyAdapter();
		activity.addButton.setVisibility(View.VISIBLE);
		activity.finishEditButton.setVisibility(View.GONE);
	}

}
