/*
 * Fetches a MediaStore micro thumbnail for a media id off the main thread and sets it on an image
 * view; GalleryAdapter uses it when a file load fails. The view's visibility is checked before the
 * query, after it, and again before display, so a view hidden in the meantime gets no bitmap.
 */
package com.welbefen.kit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

class ThumbnailLoadTask extends AsyncTask {
	final GalleryAdapter adapter;
	private long mediaId = 0;
	private ImageView thumbView;

	public ThumbnailLoadTask(GalleryAdapter adapter, long id, ImageView tView) {
		super();
		this.adapter = adapter;
		mediaId = id;
		thumbView = tView;
	}

	protected Bitmap loadThumbnail(final Void... params) {
		Bitmap thumbnail = null;
		if (thumbView.isShown()) {
			// 若不指定MINI_KIND或MICRO_KIND，则返回null
			thumbnail = MediaStore.Images.Thumbnails.getThumbnail(adapter.mContext.getContentResolver(), mediaId,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);

			if (!thumbView.isShown())
				thumbnail = null;
		}

		return thumbnail;
	}

	protected void showThumbnail(Bitmap result) {
		if (result != null) {
			super.onPostExecute(result);

			if (thumbView.isShown()) 
			{
				thumbView.setImageBitmap(result);
			}

		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because GalleryAdapter executes the task with a Void array.
		return loadThumbnail((Void[])params);
	}

	@Override
	protected void onPostExecute(Object object) {

		showThumbnail((Bitmap)object);

	}
}
