/*
 * Opens the image viewer on the tapped draft attachment: the list returned by filterNonVideo, kept
 * in displayedAttachments, becomes the gallery, and the tapped attachment's thumbnail path picks
 * the starting page.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.ImageDetailsActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.mail.entity.MailAttachment;

import java.util.ArrayList;
import java.util.List;

class ImageAttachmentClickListener implements View.OnClickListener {
    final MailDraftActivity activity;
    final MailAttachment attachment;

    ImageAttachmentClickListener(MailDraftActivity activity, MailAttachment attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ImageDetailsActivity.class);
        this.activity.displayedAttachments = this.activity.filterNonVideo(this.activity.attachments);
        ArrayList<ImageUrl> listUrls = new ArrayList<ImageUrl>();
        // buildImageUrls fills listUrls with the gallery entries, and its return value is used as
        // the starting index.
        intent.putExtra("image_position", this.activity.buildImageUrls(this.activity.displayedAttachments, this.attachment.getThumbail_path(), listUrls));
        // The raw ArrayList cast selects the Serializable overload of putExtra.
        intent.putExtra("image_urls", ((ArrayList) listUrls));
        intent.putExtra("INTENT_KEY_CANCELABLE", true);
        // Request code 11 distinguishes this viewer's result from the file preview's 12.
        this.activity.startActivityForResult(intent, 11);
    }
}
