/*
 * Clears the chosen task person on long press. It empties and hides the name view, drops the
 * activity's director and returns true to consume the press.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;

class TaskPersonClearLongClickListener implements View.OnLongClickListener {
	final NewMessageTaskItemActivity activity;
	final WBNewTaskItemPO item;

	TaskPersonClearLongClickListener(NewMessageTaskItemActivity activity,
			WBNewTaskItemPO item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.directorView.setText("");
		activity.directorView.setVisibility(View.GONE);

		activity.director = null;
		// This is needed because saving skips a null director, so without it an edited item would
		// keep its old person.
		if (item != null) {
			item.setPerson(null);
		}
		return true;
	}
}
