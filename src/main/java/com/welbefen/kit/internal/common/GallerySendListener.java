/*
 * Send handler for the gallery: returns the selected images' paths to the caller with RESULT_OK
 * and finishes, or shows a toast when nothing is selected.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.GalleryItem;

import java.util.List;

class GallerySendListener implements View.OnClickListener {
	final GalleryActivity activity;

	GallerySendListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<GalleryItem> items = this.activity.galleryAdapter.getSelectedItems();
		if (items.size() == 0) {
			MxKitUtils.showToastText(this.activity, "请选择要发送的图片", Toast.LENGTH_SHORT);
		} else {
			// The two arrays are parallel, so index i of each refers to the same selected item.
			String[] all_path = new String[items.size()];
			String[] thumbnail_path = new String[items.size()];
			for (int i = 0; i < all_path.length; i++) {
				all_path[i] = items.get(i).getSdcardPath();
				thumbnail_path[i] = items.get(i).getSdcardThumbnailPath();
				// An item with no thumbnail path falls back to its full image path.
				if (thumbnail_path[i] == null) {
					thumbnail_path[i] = all_path[i];
				}
			}

			Intent intent = new Intent();
			intent.putExtra("all_path", all_path);
			intent.putExtra("THUMBNAIL_PATH", thumbnail_path);
			// The result is set before finish so the caller receives both arrays in
			// onActivityResult.
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		}

	}
}
