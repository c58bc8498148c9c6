/*
 * Image-loader listener used when the disk cache returns no file for a page's normal image, so the
 * loader fetches it itself. Its handling matches ImageLoadListener: the progress bar shows on
 * start and hides on completion, failure or cancel. On success it sets flagReserved and creates
 * PhotoViewListeners for the page's ImageView.
 */
package com.welbefen.kit.internal.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welbefen.kit.PhotoViewListeners;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadListener implements ImageLoadingListener {
    final ImageDetailsPagerAdapter pagerAdapter;
    final ImageView imageView;

    ThumbnailLoadListener(ImageDetailsPagerAdapter pagerAdapter,ImageView imageView)
    {
        this.pagerAdapter= pagerAdapter;
        this.imageView= imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.pagerAdapter.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        this.pagerAdapter.activity.flagReserved = true;
        new PhotoViewListeners(this.imageView);
        this.pagerAdapter.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.pagerAdapter.activity.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.pagerAdapter.activity.progressBar.setVisibility(View.VISIBLE);
    }

}
