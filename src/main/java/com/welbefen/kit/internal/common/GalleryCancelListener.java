package com.welbefen.kit.internal.common;

import android.view.View;

class GalleryCancelListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryCancelListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A result of 0 equals Activity.RESULT_CANCELED.
        activity.setResult(0);
        activity.finish();
    }
}
