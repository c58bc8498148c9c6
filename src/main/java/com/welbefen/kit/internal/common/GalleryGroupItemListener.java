/*
 * Opens the image grid for a tapped gallery group. It passes on the group ID and the selection
 * mode and size settings held by the group activity, then waits for the result under request code
 * 3.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.GalleryGroupItem;

class GalleryGroupItemListener implements AdapterView.OnItemClickListener {
	final GalleryGroupActivity activity;

	GalleryGroupItemListener(GalleryGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GalleryGroupItem groupItem = this.activity.groupItems
				.get(position);
		Intent intent = new Intent(this.activity, GalleryActivity.class);
		intent.putExtra("SELECTED_GALLERY_ID", groupItem.getGroupID());
		// Multi-select defaults to true when the caller's intent did not set it.
		intent.putExtra("is_multi_select", this.activity.getIntent()
				.getBooleanExtra("is_multi_select", true));
		intent.putExtra("INTENT_KEY_CURRENT_ATTACHMENTS_SIZE",
				this.activity.maxSize);
		intent.putExtra("IS_MAX_SIZE_ENABLE", this.activity.maxSizeEnabled);
		this.activity.startActivityForResult(intent, 3);
	}
}
