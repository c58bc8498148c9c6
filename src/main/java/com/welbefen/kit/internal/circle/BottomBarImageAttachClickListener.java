/*
 * Opens the image viewer on the tapped attachment image and waits for a result under request code
 * 11. Every image attachment is passed so the viewer can page through them.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.ImageDetailsActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;

import java.util.ArrayList;

class BottomBarImageAttachClickListener implements View.OnClickListener {

    final NewMessageBottomBarActivity activity;
    final String                      imagePath;

    BottomBarImageAttachClickListener(NewMessageBottomBarActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageDetailsActivity.class);
        // The image list is rebuilt from attachments on each click, so images added or removed
        // since the last tap are reflected.
        activity.imageAttachments = activity.filterImages(activity.attachments);
        ArrayList<ImageUrl> images = new ArrayList<ImageUrl>();
        int position = activity.collectImageUrls(activity.imageAttachments, "file://" + imagePath, images);
        intent.putExtra("image_position", position);
        intent.putExtra("image_urls", images);
        intent.putExtra("INTENT_KEY_CANCELABLE", true);
        activity.startActivityForResult(intent, 11);
    }
}
