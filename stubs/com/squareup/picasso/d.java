/*
 * Stand-in for "d", the shrunken name under which the app's copy of a Picasso request handler
 * calls the base of its image fetchers (the served library has no such base). It keeps what a
 * fetcher is made with, l where the image came from, and d the download counts; a(request) fetches
 * the bitmap. Its helpers: c(request) the decode options, decoding only the bounds when a target
 * size is set; a(options) whether a bounds pass comes first; a(width, height, options) the sample
 * size that brings the image down to the target, for the decode that follows.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Fetches the bitmap of one request.
 */
abstract class d {

    final Picasso picasso;
    final p dispatcher;
    final i cache;
    final ap d;
    final a action;
    Picasso.LoadedFrom l;

    d(Picasso picasso, p dispatcher, i cache, ap stats, a action) {
        this.picasso = picasso;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.d = stats;
        this.action = action;
    }

    abstract Bitmap a(ai request) throws IOException;

    boolean a(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    boolean f() {
        return false;
    }

    static BitmapFactory.Options c(ai request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = request.f != 0 || request.g != 0;
        return options;
    }

    static boolean a(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    static void a(int reqWidth, int reqHeight, BitmapFactory.Options options) {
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
