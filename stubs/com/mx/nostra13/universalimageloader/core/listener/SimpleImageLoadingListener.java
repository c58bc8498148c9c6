/*
 * Stand-in for the empty loading listener of the app's bundled copy of Universal Image Loader:
 * each callback does nothing, for subclasses to override the ones they need.
 */
package com.mx.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.mx.nostra13.universalimageloader.core.assist.FailReason;

/**
 * A loading listener whose callbacks do nothing.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
