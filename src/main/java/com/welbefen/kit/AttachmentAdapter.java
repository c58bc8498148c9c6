/*
 * Feeds a list view with one icon cell per message attachment, puts a play badge over video and
 * audio cells, and loads each thumbnail through the shared image loader. Each cell gets an
 * AttachmentClickListener. The listener reads this adapter's list and context back and calls
 * filterImages and then collectImageUrls to build the data for the image gallery. The list given
 * to the constructor or to setAttachments is stored by reference, so later changes to it show up
 * here.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.util.FileType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends BaseAdapter {

	/**
	 * Starts empty, so a null list passed to the constructor leaves a zero-count adapter rather
	 * than a null field.
	 */
	List<WBNormalMessageAttachmentPO> attachments = new ArrayList<WBNormalMessageAttachmentPO>();

	/**
	 * Used to inflate cells, and read by the click listener to start activities.
	 */
	Context mContext;

	public AttachmentAdapter(Context mContext, List<WBNormalMessageAttachmentPO> attachments) {
		this.mContext = mContext;
		if (attachments != null) {
			this.attachments = attachments;
		}
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AttachmentViewHolder holder;

		// A fresh cell is inflated once and its holder is stored in the tag. A recycled cell
		// brings its old holder, so every per-row property below must be set again.
		if (convertView == null) {
			holder = new AttachmentViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mx_comm_attach_icon, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.attach_icon);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
			convertView.setTag(holder);
		} else {
			holder = (AttachmentViewHolder) convertView.getTag();
		}
		final WBNormalMessageAttachmentPO attachment = attachments.get(position);
		FileType fileType = attachment.getFileType();
		// Both branches set the badge, because a recycled cell may still carry it from an earlier
		// video or audio row.
		switch (fileType) {
		case VIDEO:
		case AUDIO:
			holder.playIcon.setVisibility(View.VISIBLE);
			break;
		default:
			holder.playIcon.setVisibility(View.GONE);
			break;
		}
		// Resets to the default icon before the load starts, so a recycled cell does not show the
		// previous row's thumbnail while the new one arrives.
		holder.icon.setImageResource(R.drawable.mx_default_icon_attach);
		String icon_url = attachment.getThumbnail_url();
		ImageLoader.getInstance().displayImage(icon_url, holder.icon, null, AppConstants.DEFAULT_LOADING_LISTENER);
		// A new listener on every bind ties the click to this row's attachment and replaces the
		// one left by the row that used the cell before.
		convertView.setOnClickListener(new AttachmentClickListener(this, attachment));

		return convertView;
	}

	/**
	 * Returns a new list of IMAGE attachments in their original order. A null argument throws,
	 * because the loop iterates it directly.
	 */
	final List<WBNormalMessageAttachmentPO> filterImages(List<WBNormalMessageAttachmentPO> attachments) {
		List<WBNormalMessageAttachmentPO> images = new ArrayList<WBNormalMessageAttachmentPO>();

		for (WBNormalMessageAttachmentPO attachment : attachments) {
			if (attachment.getFileType() == FileType.IMAGE) {
				images.add(attachment);
			}
		}

		return images;
	}

	/**
	 * 收集图片地址，用于图片浏览
	 * 
	 * @param attachments 附件列表
	 * @param clickedUrl 被点击图片的预览地址
	 * @param urls 收集到的图片地址
	 * @return 当前选中的图片的位置
	 */
	final int collectImageUrls(List<WBNormalMessageAttachmentPO> attachments, String clickedUrl,
			ArrayList<ImageUrl> urls) {

		// The index counts positions in the list passed in, not in the adapter's full list. With
		// the filtered images from the listener it equals the gallery position: for [image A,
		// video, image B] filtered to [A, B], clicking B gives 1.
		int CURRENT_INDEX = 0;

		// A null or empty list returns 0 and adds nothing to urls.
		if (attachments == null || attachments.isEmpty()) {
			return CURRENT_INDEX;
		}
		for (int i = 0; i < attachments.size(); i++) {
			WBNormalMessageAttachmentPO attachment = attachments.get(i);

			if (attachment.getFileType() == FileType.IMAGE) {

				ImageUrl url = new ImageUrl();
				String previewUrl = attachment.getOpen_preview_url();
				String thumbnailUrl = attachment.getThumbnail_url();
				String orignalUrl = attachment.getDownload_url();

				url.setThumbnailUrl(thumbnailUrl);

				// With a preview URL, the normal size uses it and the original uses the download
				// URL, or the preview URL if that is missing. Without a preview URL, all three
				// sizes fall back to the thumbnail, and that entry can never become the current
				// index.
				if (previewUrl != null && !"".equals(previewUrl)) {

					url.setNormalUrl(previewUrl);
					// If several images share the clicked URL, the last one wins. A null
					// clickedUrl never matches, so the result stays 0.
					if (previewUrl.equals(clickedUrl)) {
						CURRENT_INDEX = i;
					}

					if (orignalUrl != null && !"".equals(orignalUrl)) {
						url.setOrignalUrl(orignalUrl);
					} else {
						url.setOrignalUrl(previewUrl);
					}
				} else {
					url.setNormalUrl(thumbnailUrl);
					url.setOrignalUrl(thumbnailUrl);
				}

				urls.add(url);
			}
		}
		return CURRENT_INDEX;
	}

	/**
	 * Replaces the reference only. The list view redraws after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setAttachments(List<WBNormalMessageAttachmentPO> attachments) {
		this.attachments = attachments;
	}
}
