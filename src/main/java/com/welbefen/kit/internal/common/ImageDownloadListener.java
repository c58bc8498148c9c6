/*
 * Follows the download of a page's normal-size image into its disk-cache location, started by
 * ImageDetailsPagerAdapter. The task is registered with the activity's kitSettings on start, and
 * removed on completion, error or cancel. The progress bar shows from start until error or cancel.
 * On completion it stays up until OriginalImageLoadListener, attached to the display started here,
 * hides it.
 */
package com.welbefen.kit.internal.common;

import android.view.View;
import android.widget.ImageView;

import com.welbefen.kit.DownloadListener2;
import com.welbefen.kit.DownloadTask;

class ImageDownloadListener implements DownloadListener2
{
    final ImageDetailsPagerAdapter pagerAdapter;
    final String url;
    final ImageView imageView;
    ImageDownloadListener(ImageDetailsPagerAdapter pagerAdapter,String url,ImageView imageView)
    {
        this.pagerAdapter= pagerAdapter;
        this.url= url;
        this.imageView= imageView;
    }
    @Override
    public void onProgress(DownloadTask task) {

    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        this.pagerAdapter.activity.kitSettings.removeTask(task);
        this.pagerAdapter.activity.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onStart(DownloadTask task) {
        this.pagerAdapter.activity.progressBar.setVisibility(View.VISIBLE);
        this.pagerAdapter.activity.kitSettings.addTask(task);
    }

    @Override
    public void onComplete(DownloadTask task) {
        // Displays the downloaded URL with the activity's shared imageLoaderConfig; this listener
        // leaves the progress bar visible for OriginalImageLoadListener to hide.
        this.pagerAdapter.activity.imageLoader.displayImage(this.url, this.imageView, this.pagerAdapter.activity.imageLoaderConfig,
                new OriginalImageLoadListener(this));
        this.pagerAdapter.activity.kitSettings.removeTask(task);

    }

    @Override
    public void onCancel(DownloadTask task) {
        pagerAdapter.activity.kitSettings.removeTask(task);
        pagerAdapter.activity.progressBar.setVisibility(View.GONE);

    }
}
