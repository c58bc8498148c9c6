/*
 * Handles a tap on one cell of AttachmentAdapter by the attachment's file type. Images open the
 * full-screen gallery at the tapped picture. Videos open the preview screen with the download URL
 * and size. Every other type goes to MxKitUtils.downloadAttachment. The listener keeps the adapter
 * rather than a copy of its data, so the gallery is built from the adapter's list as it stands at
 * tap time.
 */
package com.welbefen.kit;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.ImageDetailsActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.util.FileType;
import com.welbefen.kit.internal.im.ConversationMessageRecordPreviewActivity;

import java.util.ArrayList;
import java.util.List;

class AttachmentClickListener implements View.OnClickListener {

    final AttachmentAdapter adapter;

    final WBNormalMessageAttachmentPO attachment;

    AttachmentClickListener(AttachmentAdapter adapter, WBNormalMessageAttachmentPO attachment) {
        this.adapter = adapter;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        if (this.attachment.getFileType() == FileType.IMAGE) {
            ArrayList<ImageUrl> urls = new ArrayList<ImageUrl>();
            // Filtering first makes the index returned by collectImageUrls a position among images
            // only, which matches the order of urls.
            List<WBNormalMessageAttachmentPO> images = this.adapter.filterImages(adapter.attachments);
            // The tapped image's preview URL is the key for the match. If it is null or empty, the
            // gallery opens at the first image.
            int CURRENT_INDEX = this.adapter.collectImageUrls(images, this.attachment.getOpen_preview_url(), urls);
            Intent intent = new Intent(adapter.mContext, ImageDetailsActivity.class);
            intent.putExtra("image_position", CURRENT_INDEX);// 点击的是第几张图片
            intent.putExtra("image_urls", urls);// 图片集合路径，展示大图
            adapter.mContext.startActivity(intent);
        } else if (this.attachment.getFileType() == FileType.VIDEO) {

            Intent intent = new Intent(adapter.mContext, ConversationMessageRecordPreviewActivity.class);
            // The name must be non-null, since lastIndexOf is called on it directly.
            String name = this.attachment.getName();

            // Keeps the extension including the dot, e.g. "clip.mp4" gives ".mp4" and the file
            // name becomes the id plus ".mp4". A name with no dot gives an empty extension.
            int dot = name.lastIndexOf(".");
            String perfix = dot < 0 ? "" : name.substring(dot, name.length());
            intent.putExtra("fileName", this.attachment.getId() + perfix);
            intent.putExtra("is_preview", false);
            intent.putExtra("is_need_update", false);
            intent.putExtra("video_donwload_url", this.attachment.getDownload_url());
            // The size is widened to double for this extra.
            intent.putExtra("video_length", (double) this.attachment.getSize());
            adapter.mContext.startActivity(intent);
        } else {
            // Audio lands here too, along with every type other than image and video.
            MxKitUtils.downloadAttachment(adapter.mContext, this.attachment, true);
        }
    }
}
