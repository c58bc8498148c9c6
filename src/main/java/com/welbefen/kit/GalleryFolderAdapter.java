/*
 * Lists gallery folders as rows with a cover thumbnail, picture count and name, read from a
 * caller-owned list of GalleryGroupItem. Rows are recycled through FolderViewHolder kept as the
 * view tag. getItem and getFolder both index the same list.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.GalleryGroupItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryFolderAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater inflater = null;

	private List<GalleryGroupItem> folders = null;

	private ImageLoader imageLoader = null;

	public GalleryFolderAdapter(Context context, List<GalleryGroupItem> folders) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The ImageLoader singleton is fetched once and reused for every row.
		imageLoader = ImageLoader.getInstance();

		this.folders = folders;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return getFolder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mx_sd_card_medial_folder_item, null);
			holder = new FolderViewHolder(this);

			holder.thumb = (ImageView) convertView.findViewById(R.id.folder_thumb);
			holder.count = (TextView) convertView.findViewById(R.id.media_files_count);
			holder.name = (TextView) convertView.findViewById(R.id.folder_name);
			convertView.setTag(holder);
		} else {

			holder = (FolderViewHolder) convertView.getTag();

		}
		holder.thumb.setTag(position);

		GalleryGroupItem galleryGroupItem = folders.get(position);
		// Any exception while binding is printed and swallowed, so a bad folder leaves its row
		// partly filled instead of failing the list.
		try {
			holder.thumb.setImageResource(R.drawable.mx_image_placeholder);
			imageLoader.displayImage("file://" + galleryGroupItem.getGroupThumbnailPath(), holder.thumb,
					AppConstants.LARGE_IMAGE_OPTIONS);


			holder.count.setText(String.valueOf(galleryGroupItem.getGroupPictureCount()));
			holder.name.setText(galleryGroupItem.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public GalleryGroupItem getFolder(int index) {
		return folders.get(index);
	}

}
