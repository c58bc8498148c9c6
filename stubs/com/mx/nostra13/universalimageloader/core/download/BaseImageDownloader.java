/*
 * Stand-in for the downloader of the app's bundled copy of Universal Image Loader: the served
 * library's BaseImageDownloader, which the app's downloaders extend.
 */
package com.mx.nostra13.universalimageloader.core.download;

import android.content.Context;

/**
 * Fetches images by uri (network, file, content, assets, drawables).
 */
public class BaseImageDownloader
        extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {

    public BaseImageDownloader(Context context) {
        super(context);
    }

    public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
