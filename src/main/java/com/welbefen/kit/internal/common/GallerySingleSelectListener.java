/*
 * Single-select tap handler: returns the tapped image's storage path under single_path with
 * RESULT_OK and closes the gallery at once, with no separate send step.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.GalleryItem;

class GallerySingleSelectListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	GallerySingleSelectListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GalleryItem galleryItem = this.activity.galleryAdapter
				.getGalleryItem(position);
		Intent intent = new Intent().putExtra("single_path",
				galleryItem.getSdcardPath());
		// setResult must come before finish, or the caller would not receive the path.
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
