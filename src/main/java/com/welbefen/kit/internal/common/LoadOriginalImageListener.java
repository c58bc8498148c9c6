/*
 * Tracks the display of a full-resolution image requested by LoadOriginalImageClickListener. The
 * progress bar shows on start and hides on every outcome. On success it creates PhotoViewListeners
 * for the page and marks the ImageUrl as having its original loaded, which makes
 * ImageDetailsImageClickListener save the original URL. It also notifies the ImageUrl's own
 * listener, if one is set.
 */
package com.welbefen.kit.internal.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welbefen.kit.PhotoViewListeners;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LoadOriginalImageListener implements ImageLoadingListener
{
    final LoadOriginalImageClickListener clickListener;
    final ImageView imageView;
    /**
     * The original URL as stored in ImageUrl, before any host prefix; it is what the ImageUrl
     * listener receives.
     */
    final String orgUrl;
    LoadOriginalImageListener(LoadOriginalImageClickListener clickListener, ImageView imageView, String  orgUrl)
    {
        this.clickListener= clickListener;
        this.imageView= imageView;
        this.orgUrl= orgUrl;
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.clickListener.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.clickListener.activity.progressBar.setVisibility(View.GONE);
        new PhotoViewListeners(imageView);
        this.clickListener.imageUrl.setLoadedOrg(true);
        ImageUrl.ImageUrlLoadedListener listener = this.clickListener.imageUrl.getListener();
        if(listener != null) {
            listener.onOrgnalUrlLoaded(orgUrl);
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.clickListener.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.clickListener.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
