/*
 * Stand-in for the disk cache of the app's bundled copy of Universal Image Loader, as the image
 * loader's c() hands it out: a(uri) is the cached file of an image, from the served library's
 * disk cache.
 */
package com.mx.nostra13.universalimageloader.cache.disc;

import java.io.File;

/**
 * The files of downloaded images.
 */
public class DiskCache {

    final com.nostra13.universalimageloader.cache.disc.DiskCache cache;

    public DiskCache(com.nostra13.universalimageloader.cache.disc.DiskCache cache) {
        this.cache = cache;
    }

    public File a(String imageUri) {
        return cache.get(imageUri);
    }

    /**
     * Drops an image's file; true when one was there.
     */
    public boolean remove(String imageUri) {
        return cache.remove(imageUri);
    }
}
