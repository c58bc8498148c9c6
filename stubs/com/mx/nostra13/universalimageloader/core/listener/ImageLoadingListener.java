/*
 * Stand-in for the loading listener of the app's bundled copy of Universal Image Loader; the
 * image loader calls it from the served library's listener calls.
 */
package com.mx.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.mx.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Told when an image load starts, fails, completes or is cancelled.
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
