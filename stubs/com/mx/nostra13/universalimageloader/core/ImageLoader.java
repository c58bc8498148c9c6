/*
 * Stand-in for the image loader of the app's bundled copy of Universal Image Loader (the copy that
 * sits under com.mx.nostra13). It hands every call on to the served library's ImageLoader
 * (com.nostra13.universalimageloader.core.ImageLoader), turning this copy's options and listeners
 * into the served ones. The copy calls it under full and shrunken member names: a(configuration)
 * init, a(uri, view, ...) display, a(uri) load at once, b() the memory cache, c() the disk cache.
 */
package com.mx.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mx.nostra13.universalimageloader.cache.disc.DiskCache;
import com.mx.nostra13.universalimageloader.core.assist.FailReason;
import com.mx.nostra13.universalimageloader.core.d.a;

/**
 * Loads images into views, or as bitmaps, through the served image loader (one shared instance).
 */
public class ImageLoader {

    final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return f.a();
    }

    public void displayImage(String uri, ImageView imageView) {
        loader.displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        loader.displayImage(uri, imageView, served(options));
    }

    public void displayImage(String uri, ImageView imageView, a listener) {
        loader.displayImage(uri, imageView, served(listener));
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                             a listener) {
        loader.displayImage(uri, imageView, served(options), served(listener));
    }

    public void cancelDisplayTask(ImageView imageView) {
        loader.cancelDisplayTask(imageView);
    }

    public void loadImage(String uri, a listener) {
        loader.loadImage(uri, served(listener));
    }

    public Bitmap loadImageSync(String uri) {
        return loader.loadImageSync(uri);
    }

    public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        return loader.loadImageSync(uri, served(options));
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
                  a listener) {
        displayImage(uri, imageView, options, listener);
    }

    public Bitmap a(String uri) {
        return loadImageSync(uri);
    }

    public MemoryCache b() {
        return loader.getMemoryCache();
    }

    public DiskCache c() {
        return new DiskCache(loader.getDiskCache());
    }

    static com.nostra13.universalimageloader.core.DisplayImageOptions served(
            DisplayImageOptions options) {
        return options == null ? null : options.options;
    }

    static com.nostra13.universalimageloader.core.listener.ImageLoadingListener served(
            final a listener) {
        if (listener == null) {
            return null;
        }
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                    com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                listener.onLoadingFailed(imageUri, view, new FailReason(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
