/*
 * Removes one person from the selection on click. It calls toggleSelection with false, passing the
 * person and image view fixed at construction. The clicked view itself is not used.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class CircleAtPersonDeselectListener implements OnClickListener {
	final CircleAtPersonActivity activity;
	final ContactPeople people;
	final ImageView imageView;

	CircleAtPersonDeselectListener(CircleAtPersonActivity activity,
			ContactPeople people, ImageView imageView) {
		this.activity = activity;
		this.people = people;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		activity.toggleSelection(false, people, imageView);
	}
}
