/*
 * Multi-select tap handler: toggles the tapped image, then brings the preview button, count badge
 * and send button in line with the number of selected items.
 */
package com.welbefen.kit.internal.common;

import android.view.View;
import android.widget.AdapterView;

class GalleryMultiSelectListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	GalleryMultiSelectListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.galleryAdapter.toggleSelection(view, position);
		int count = this.activity.galleryAdapter.getSelectedItems().size();
		// With one or more items selected, the preview and badge show the count and sending is
		// enabled; at zero both are set to GONE and sending is disabled.
		if (count > 0) {
			this.activity.previewImage.setVisibility(View.VISIBLE);
			this.activity.selectedCountView.setVisibility(View.VISIBLE);
			this.activity.selectedCountView.setText(String.valueOf(count));
			this.activity.sendButton.setEnabled(true);
		} else {
			this.activity.previewImage.setVisibility(View.GONE);
			this.activity.selectedCountView.setVisibility(View.GONE);
			this.activity.sendButton.setEnabled(false);
		}
	}
}
