/*
 * Tap handler for one image-viewer page, bound to that page's position and ImageUrl. In cancelable
 * mode a tap returns the position for removal and closes the viewer. Otherwise it saves the best
 * loaded version of the image, or shows a toast if none has loaded yet.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.ImageUrl;

class ImageDetailsImageClickListener implements View.OnClickListener
{
    final ImageDetailsActivity activity;
    final int position;
    final ImageUrl imageUrl;
    ImageDetailsImageClickListener(ImageDetailsActivity activity, int  position, ImageUrl imageUrl )
    {
        this.activity= activity;
        this.position= position;
        this.imageUrl= imageUrl;
    }

    @Override
    public void onClick(View v) {
        // A removal result carries the real page position, unlike the -1 sent by the close button.
        if(activity.cancelable) {
            Intent intent = new Intent();
            intent.putExtra("IMAGE_REMOVE_POSITION", position);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if(imageUrl.isLoadedOrg()) {
            activity.saveImage(imageUrl.getOrignalUrl());
            // After a save starts, the right button is disabled and the URL is recorded in
            // unavailableUrls.
            activity.rightButton.setEnabled(false);
            activity.unavailableUrls.add(imageUrl);
        } else if(activity.flagReserved){
            activity.saveImage(imageUrl.getNormalUrl());
            activity.rightButton.setEnabled(false);
            activity.unavailableUrls.add(imageUrl);
        } else {
            MxKitUtils.showToastText(activity, "图片还未下载完全，请稍后再试", Toast.LENGTH_SHORT);
        }

    }
}
