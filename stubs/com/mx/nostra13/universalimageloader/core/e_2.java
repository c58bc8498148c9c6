/*
 * Stand-in for "e", the shrunken name under which the app's bundled copy of Universal Image Loader
 * calls the builder of its display options. Each call hands on to the served library's builder:
 * a/b/c(boolean) cache in memory, cache on disk, read EXIF; a/c(int) or a(Drawable) the image shown
 * while loading, d(int) for an empty uri, b(int) on failure; a() or build() the options.
 */
package com.mx.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mx.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Builder of {@link d_2} display options.
 */
public class e_2 {

    private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

    public e_2 a(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public e_2 b(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public e_2 c(boolean considerExifParams) {
        builder.considerExifParams(considerExifParams);
        return this;
    }

    public e_2 a(int stubImageRes) {
        builder.showImageOnLoading(stubImageRes);
        return this;
    }

    public e_2 c(int loadingImageRes) {
        builder.showImageOnLoading(loadingImageRes);
        return this;
    }

    public e_2 d(int emptyUriImageRes) {
        builder.showImageForEmptyUri(emptyUriImageRes);
        return this;
    }

    public e_2 b(int failImageRes) {
        builder.showImageOnFail(failImageRes);
        return this;
    }

    public e_2 a(Drawable loadingImage) {
        builder.showImageOnLoading(loadingImage);
        return this;
    }

    public e_2 a(ImageScaleType scaleType) {
        String name = scaleType.name();
        builder.imageScaleType(
                com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name));
        return this;
    }

    public e_2 a(Bitmap.Config bitmapConfig) {
        builder.bitmapConfig(bitmapConfig);
        return this;
    }

    public e_2 a(com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    public e_2 displayer(com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
        return a(displayer);
    }

    public d_2 a() {
        return new d_2(builder.build());
    }

    public d_2 build() {
        return a();
    }
}
