/*
 * Stand-in for "b.a", the shrunken name of the disk cache helpers of the app's bundled copy of
 * Universal Image Loader; a(uri, cache) hands on to the served DiskCacheUtils.removeFromCache.
 */
package com.mx.nostra13.universalimageloader.b;

/**
 * Removes an image from the disk cache.
 */
public class a {

    public static boolean a(String imageUri, com.nostra13.universalimageloader.cache.disc.DiskCache diskCache) {
        return com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(imageUri, diskCache);
    }
}
