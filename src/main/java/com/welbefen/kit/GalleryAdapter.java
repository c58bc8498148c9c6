/*
 * Shows a grid of local gallery images with optional check boxes and tracks which ones are
 * selected. The adapter keeps its own copy of the items, filled by setItems, and a selection list
 * that getSelectedItems hands out directly. toggleSelection enforces a cap of six that includes
 * existingCount, and setLimited turns the cap off. Thumbnails load from the item's file path; on
 * failure they fall back to a MediaStore thumbnail fetched by ThumbnailLoadTask.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welbefen.kit.internal.common.bean.GalleryItem;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	Context mContext;
	private List<GalleryItem> items = new ArrayList<GalleryItem>();
	private List<GalleryItem> selectedItems = new ArrayList<GalleryItem>();
	private boolean showCheckbox;

	private LayoutInflater inflater;

	/**
	 * Attachments already chosen elsewhere; they count toward the six-item cap.
	 */
	private int existingCount;

	private boolean limited = true;

	public GalleryAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Compares sizes only, so with no items and nothing selected it returns true.
	 */
	public boolean isAllSelected() {
		if (items.size() == selectedItems.size())
			return true;

		return false;
	}

	public boolean hasSelection() {
		return selectedItems.size() > 0;
	}

	public List<GalleryItem> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * parentView must be a row from getView, since its tag supplies the MediaViewHolder. With
	 * existingCount 2 and four selected, 2 + 4 reaches 6, so the add is refused with a toast. Only
	 * that row's checkbox is updated, without notifyDataSetChanged.
	 */
	public void toggleSelection(View parentView, int pos) {
		GalleryItem i = items.get(pos);
		if (selectedItems.contains(i)) {
			selectedItems.remove(i);
		} else {
			if (limited && selectedItems.size() + existingCount >= 6) {
				MxKitUtils.showToastText(mContext,
						String.format(mContext.getString(R.string.mx_work_circle_attachments_max_alert), 6),
						Toast.LENGTH_SHORT);
			} else {
				selectedItems.add(i);
			}
		}

		MediaViewHolder holder = (MediaViewHolder) parentView.getTag();
		holder.checkBox.setChecked(selectedItems.contains(i));
	}

	public void setShowCheckbox(boolean showBox) {
		this.showCheckbox = showBox;
	}

	public void selectAll(boolean isSelectAll) {
		selectedItems.clear();
		selectedItems.addAll(items);
		notifyDataSetChanged();
	}

	public GalleryItem getGalleryItem(int position) {
		return items.get(position);
	}

	public void setLimited(boolean limited) {
		this.limited = limited;
	}
	
	public void setExistingCount(int existingCount){
		this.existingCount = existingCount;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getGalleryItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mx_sd_card_media_folder_preview_item, null);
			holder = new MediaViewHolder(this);

			holder.thumb = (ImageView) convertView.findViewById(R.id.media_thumb);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.media_cbx);
			// Checkbox visibility is set only when a row is inflated, so a later setShowCheckbox
			// change reaches only rows inflated afterwards.
			if (this.showCheckbox) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		} else {

			holder = (MediaViewHolder) convertView.getTag();
		}

		holder.thumb.setTag(position);

		try {
			// 当滑动时，回收利用了convertView, 所以需要首先重置图标或背影
			holder.thumb.setImageResource(R.drawable.mx_image_placeholder);

			GalleryItem galleryItem = items.get(position);
			try {
				// A non-numeric id throws here and the inner catch swallows it, so the row keeps
				// the placeholder while its checkbox state is still applied below.
				final long media_id = Long.parseLong(galleryItem.getId());
				String thumbImagePath = galleryItem.getSdcardPath();
				
				ImageLoader.getInstance().displayImage("file://" + thumbImagePath, holder.thumb,
						AppConstants.THUMBNAIL_OPTIONS, 
						new ImageLoadingListener() {
							boolean cancelled = false;

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(final String imageUri, final View view, FailReason failReason) {
								// A cancelled load skips the fallback; otherwise the MediaStore
								// query runs 200 ms later as a ThumbnailLoadTask on the view whose
								// load failed.
								if (!cancelled) {
									// fall back to the media store thumbnail
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											ThumbnailLoadTask mLoadTask = new ThumbnailLoadTask(GalleryAdapter.this,
													media_id, ((ImageView) view));
											mLoadTask.execute(new Void[0]);
										}
									}, 200);
								}

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								cancelled = true;
							}
						}
						);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			if (this.showCheckbox)
				holder.checkBox.setChecked(selectedItems.contains(items.get(position)));

		} catch (Exception e) {

			e.printStackTrace();

		}
		return convertView;
	}

	/**
	 * Copies the elements, so later changes to the caller's list don't reach the adapter; the
	 * current selection is kept as is.
	 */
	public void setItems(List<GalleryItem> itemInfos) {
		items.clear();
		items.addAll(itemInfos);

		notifyDataSetChanged();
	}
}
