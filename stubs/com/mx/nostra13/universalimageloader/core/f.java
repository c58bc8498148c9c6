/*
 * Stand-in for "f", the shrunken name under which the app's bundled copy of Universal Image Loader
 * calls its ImageLoader. It is the one shared ImageLoader of this copy (see ImageLoader), and its
 * short-named members hand on to the served library: a() the instance, a(configuration) init,
 * a(uri, view, ...) display, b() the memory cache, c() the disk cache.
 */
package com.mx.nostra13.universalimageloader.core;

import android.widget.ImageView;

import com.mx.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The shared image loader under its short name.
 */
public class f extends ImageLoader {

    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public void a(ImageLoaderConfiguration configuration) {
        loader.init(configuration.configuration);
    }

    public void a(String uri, ImageView imageView) {
        displayImage(uri, imageView);
    }

    public void a(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options);
    }

    public void a(String uri, ImageView imageView, DisplayImageOptions options,
                  ImageLoadingListener listener) {
        displayImage(uri, imageView, options, listener);
    }

    public com.nostra13.universalimageloader.cache.memory.MemoryCache b() {
        return loader.getMemoryCache();
    }

    public com.nostra13.universalimageloader.cache.disc.DiskCache c() {
        return loader.getDiskCache();
    }
}
