/*
 * Feeds a grid with one cell per attachment. Video and audio cells show a play badge, image cells
 * show only the thumbnail, and every other type also shows its file name under the icon.
 * Thumbnails load through the shared image loader after a default icon is set. Each cell gets a
 * GridAttachmentClickListener. It reads this adapter's list and context and runs filterImages and
 * then collectImageUrls to feed the gallery. The list starts empty and is replaced by reference
 * through setAttachments, since the constructor takes only the context.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.util.FileType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridAttachmentAdapter extends BaseAdapter {

    /**
     * Starts empty, so the grid shows no cells until setAttachments is called.
     */
    List<WBNormalMessageAttachmentPO> attachments = new ArrayList<WBNormalMessageAttachmentPO>();

    /**
     * Used to inflate cells, and read by the click listener to start activities.
     */
    Context context;

    public GridAttachmentAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the attachment. Code that needs the attachment reads
        // attachments directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridAttachmentViewHolder holder;

        // A fresh cell is inflated once and its holder is stored in the tag. A recycled cell
        // reuses that holder, so the badge, name, icon and listener are all set again below.
        if (convertView == null) {
            holder = new GridAttachmentViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.mx_grid_attach_icon, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.attach_icon);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
            holder.fileNameView = (TextView) convertView.findViewById(R.id.mx_attach_file_name);
            convertView.setTag(holder);
        } else {
            holder = (GridAttachmentViewHolder) convertView.getTag();
        }
        final WBNormalMessageAttachmentPO attachment = attachments.get(position);
        FileType fileType = attachment.getFileType();
        // Every branch sets both the badge and the name label, because cells are recycled across
        // types. For example, a document cell reused for an image must hide the file name it
        // showed before.
        switch (fileType) {
        case VIDEO:
        case AUDIO:
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.fileNameView.setVisibility(View.GONE);
            break;
        case IMAGE:
            holder.playIcon.setVisibility(View.GONE);
            holder.fileNameView.setVisibility(View.GONE);
            break;
        default:
            holder.playIcon.setVisibility(View.GONE);
            holder.fileNameView.setVisibility(View.VISIBLE);
            holder.fileNameView.setText(attachment.getName());
            break;
        }
        // The default icon goes in first, so a recycled cell does not show the previous thumbnail
        // while the new one loads.
        holder.icon.setImageResource(R.drawable.mx_default_icon_attach);
        String icon_url = attachment.getThumbnail_url();
        ImageLoader.getInstance().displayImage(icon_url, holder.icon, null, AppConstants.DEFAULT_LOADING_LISTENER);
        // A new listener on every bind ties the click to this cell's current attachment.
        convertView.setOnClickListener(new GridAttachmentClickListener(this, attachment));

        return convertView;
    }

    /**
     * Returns a new list holding only the IMAGE attachments, in order. A null argument throws in
     * the loop.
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

        // The index counts positions in the given list. With the filtered images from the listener
        // it matches the gallery order: for [file, image A, image B] filtered to [A, B], tapping B
        // gives 1.
        int CURRENT_INDEX = 0;

        // A null or empty list returns 0 and leaves urls unchanged.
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

                // A preview URL sets the normal size, and the original uses the download URL when
                // present, otherwise the preview URL. Without a preview URL, every size uses the
                // thumbnail, and the entry can never be matched as the clicked one.
                if (previewUrl != null && !"".equals(previewUrl)) {

                    url.setNormalUrl(previewUrl);
                    // When several images share the clicked URL, the last one wins. A null
                    // clickedUrl matches nothing and leaves 0.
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
     * Swaps the reference. The grid redraws after the caller invokes notifyDataSetChanged.
     */
    public void setAttachments(List<WBNormalMessageAttachmentPO> attachments) {
        this.attachments = attachments;
    }
}
