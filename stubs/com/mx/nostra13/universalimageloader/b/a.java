/*
 * Stand-in for "b.a", the shrunken name of the disk cache helpers of the app's bundled copy of
 * Universal Image Loader: a(uri, cache) drops the image's file from the disk cache.
 */
package com.mx.nostra13.universalimageloader.b;

import com.mx.nostra13.universalimageloader.cache.disc.DiskCache;

/**
 * Removes an image from the disk cache.
 */
public class a {

    public static boolean a(String imageUri, DiskCache diskCache) {
        return diskCache.remove(imageUri);
    }
}
