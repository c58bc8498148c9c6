/*
 * Image-loader listener for pages whose normal image was already on disk. It shows the activity's
 * progress bar while loading and hides it on completion, failure or cancel. On success it sets
 * flagReserved, which lets ImageDetailsImageClickListener save the normal image, and creates
 * PhotoViewListeners for the page's ImageView.
 */
package com.welbefen.kit.internal.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welbefen.kit.PhotoViewListeners;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final ImageDetailsPagerAdapter pagerAdapter;
    final ImageView imageView;
    ImageLoadListener(ImageDetailsPagerAdapter pagerAdapter,ImageView imageView)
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
        pagerAdapter.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        pagerAdapter.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        pagerAdapter.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
