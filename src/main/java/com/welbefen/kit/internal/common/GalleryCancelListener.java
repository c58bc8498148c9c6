/*
 * Click handler that closes the gallery with a canceled result code and no result intent.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.view.View;

class GalleryCancelListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryCancelListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
