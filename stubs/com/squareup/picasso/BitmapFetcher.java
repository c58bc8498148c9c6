/*
 * Stand-in for the base of the image fetchers that the app's copy of a Picasso request handler
 * extends (the served library has no such base). It keeps what a fetcher is made with, loadedFrom
 * where the image came from, and stats the download counts; decode(request) fetches the bitmap.
 * Its helpers: createBitmapOptions(request) the decode options, decoding only the bounds when a
 * target size is set; requiresInSampleSize(options) whether a bounds pass comes first;
 * calculateInSampleSize(width, height, options) the sample size that brings the image down to the
 * target, for the decode that follows.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Fetches the bitmap of one request.
 */
abstract class BitmapFetcher {

    final Picasso picasso;
    final Dispatcher dispatcher;
    final Cache cache;
    final Stats stats;
    final Action<?> action;
    Picasso.LoadedFrom loadedFrom;

    BitmapFetcher(Picasso picasso, Dispatcher dispatcher, Cache cache, Stats stats, Action<?> action) {
        this.picasso = picasso;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.stats = stats;
        this.action = action;
    }

    abstract Bitmap decode(Request request) throws IOException;

    boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    boolean supportsReplay() {
        return false;
    }

    static BitmapFactory.Options createBitmapOptions(Request request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = request.targetWidth != 0 || request.targetHeight != 0;
        return options;
    }

    static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int sampleSize = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRatio = reqWidth == 0 ? Integer.MAX_VALUE : options.outWidth / reqWidth;
            int heightRatio = reqHeight == 0 ? Integer.MAX_VALUE : options.outHeight / reqHeight;
            sampleSize = Math.max(1, Math.min(widthRatio, heightRatio));
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}
