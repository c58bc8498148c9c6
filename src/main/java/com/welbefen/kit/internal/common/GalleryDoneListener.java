/*
 * Click handler that finishes the gallery with result code 99 and no result intent, so the caller
 * must test for 99.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class GalleryDoneListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryDoneListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(99);
        activity.finish();
    }
}
