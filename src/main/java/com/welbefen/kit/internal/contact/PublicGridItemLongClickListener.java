/*
 * Toggles delete mode on the public-account grid with a long press. Entering hides the add button
 * and shows finish-edit, and leaving does the reverse.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;
import android.widget.AdapterView;

class PublicGridItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ContactPublicGridActivity activity;

	PublicGridItemLongClickListener(ContactPublicGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.isEditing) {
			activity.adapter.exitDeleteMode();
			activity.addButton.setVisibility(View.VISIBLE);
			activity.finishEditButton.setVisibility(View.GONE);
		} else {
			activity.adapter.enterDeleteMode();
			activity.addButton.setVisibility(View.GONE);
			activity.finishEditButton.setVisibility(View.VISIBLE);
		}
		// isEditing flips after the branch, which read the old value. Returning true consumes the
		// long press, so no normal item click follows.
		activity.isEditing = !activity.isEditing;
		activity.notifyAdapter();
		return true;
	}

}
