/*
 * Stand-in for "d.a", the shrunken name under which the app's bundled copy of Universal Image
 * Loader calls its ImageLoadingListener: told when an image load starts, fails, completes or is
 * cancelled. The image loader calls it from the served library's listener calls; the full-named
 * ImageLoadingListener is one of these.
 */
package com.mx.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;
import android.view.View;

import com.mx.nostra13.universalimageloader.core.assist.FailReason;

/**
 * The loading listener under its short name.
 */
public interface a {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
