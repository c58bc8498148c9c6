/*
 * Click handler that finishes the GalleryGroupActivity given at construction, whichever view was
 * clicked.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class GalleryGroupCloseListener implements View.OnClickListener {
	final GalleryGroupActivity activity;

	GalleryGroupCloseListener(GalleryGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
