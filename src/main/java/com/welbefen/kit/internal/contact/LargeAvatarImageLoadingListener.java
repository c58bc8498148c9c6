/*
 * Keeps the large-avatar screen's loading bar in step with an image load. The bar is shown when
 * loading starts and hidden when the load fails, completes or is cancelled. Each way a load can
 * end therefore removes it, and the image itself is left to the loader.
 */
package com.welbefen.kit.internal.contact;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LargeAvatarImageLoadingListener implements ImageLoadingListener {
    final LargeAvatarActivity activity;

    LargeAvatarImageLoadingListener(LargeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.loadingBar.setVisibility(View.GONE);
    }
}
