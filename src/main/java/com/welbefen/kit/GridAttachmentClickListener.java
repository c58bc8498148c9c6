/*
 * Handles a tap on a GridAttachmentAdapter cell by the attachment's file type. Images open the
 * full-screen gallery positioned at the tapped picture. Videos open the preview screen with the
 * attachment's download URL and size. Every other type is passed to MxKitUtils.downloadAttachment.
 * The listener keeps the adapter, so the gallery is built from the adapter's list at tap time, not
 * at bind time.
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

class GridAttachmentClickListener implements View.OnClickListener {

    final GridAttachmentAdapter adapter;

    final WBNormalMessageAttachmentPO attachment;

    GridAttachmentClickListener(GridAttachmentAdapter adapter, WBNormalMessageAttachmentPO attachment) {
        this.adapter = adapter;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        if (this.attachment.getFileType() == FileType.IMAGE) {
            ArrayList<ImageUrl> urls = new ArrayList<ImageUrl>();
            // Only images go to the gallery, so the returned index lines up with the entries in
            // urls.
            List<WBNormalMessageAttachmentPO> images = this.adapter.filterImages(adapter.attachments);
            // The match uses the tapped image's preview URL. If that URL is null or empty, the
            // gallery starts at the first image.
            int CURRENT_INDEX = this.adapter.collectImageUrls(images, this.attachment.getOpen_preview_url(), urls);
            Intent intent = new Intent(adapter.context, ImageDetailsActivity.class);
            intent.putExtra("image_position", CURRENT_INDEX);// 点击的是第几张图片
            intent.putExtra("image_urls", urls);// 图片集合路径，展示大图
            adapter.context.startActivity(intent);
        } else if (this.attachment.getFileType() == FileType.VIDEO) {

            Intent intent = new Intent(adapter.context, ConversationMessageRecordPreviewActivity.class);
            // The name is dereferenced without a check, so it must be non-null.
            String name = this.attachment.getName();

            // Keeps the extension with its dot, e.g. "a.mov" gives ".mov". A name without a dot
            // gives an empty extension.
            int dot = name.lastIndexOf(".");
            String perfix = dot >= 0 ? name.substring(dot, name.length()) : "";
            intent.putExtra("fileName", this.attachment.getId() + perfix);
            intent.putExtra("is_preview", false);
            intent.putExtra("is_need_update", false);
            intent.putExtra("video_donwload_url", this.attachment.getDownload_url());
            // The size is widened to double for this extra.
            intent.putExtra("video_length", (double) this.attachment.getSize());
            adapter.context.startActivity(intent);
        } else {
            // Audio and all other non-image, non-video types are handed to the download helper.
            MxKitUtils.downloadAttachment(adapter.context, this.attachment, true);
        }
    }
}
