/*
 * Image-loader listener for a normal image that ImageDownloadListener has just downloaded. It does
 * nothing on start, since the download's onStart already showed the progress bar. It hides the bar
 * when loading ends in any way. On success it sets flagReserved, so the normal image can be saved,
 * and creates PhotoViewListeners for the page's ImageView.
 */
package com.welbefen.kit.internal.common;

import android.graphics.Bitmap;
import android.view.View;

import com.welbefen.kit.PhotoViewListeners;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class OriginalImageLoadListener implements ImageLoadingListener
{
    final ImageDownloadListener listener;
    OriginalImageLoadListener(ImageDownloadListener listener)
    {
        this.listener= listener;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.listener.pagerAdapter.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        listener.pagerAdapter.activity.flagReserved = true;
        new PhotoViewListeners(listener.imageView);
        listener.pagerAdapter.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        listener.pagerAdapter.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
