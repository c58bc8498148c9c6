/*
 * Close-button handler of the image viewer. In cancelable mode it returns RESULT_OK with
 * IMAGE_REMOVE_POSITION set to -1, which is not a valid pager position. Otherwise it finishes
 * without setting a result.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ImageDetailsCloseClickListener implements View.OnClickListener {
    final ImageDetailsActivity activity;
    ImageDetailsCloseClickListener(ImageDetailsActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.cancelable) {
            Intent intent = new Intent();
            intent.putExtra("IMAGE_REMOVE_POSITION", -1);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();

    }
}
