/*
 * Sets up the global ImageLoader singleton. It uses 5 download threads, a 2 * 1024 * 1024 =
 * 2097152-byte LRU memory cache holding one size per image, an unbounded disk cache in
 * ImageOptions.cacheDir with hash-code file names, default display options, and
 * HttpsImageDownloader so extra headers reach every request.
 */
package com.dortefen.crm.mx.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dortefen.crm.mx.ImageOptions;

import java.io.File;

public class ImageLoaderInitializer {

    public static void init(Context context) {
        // The configuration holds on to this context, so the application context is used to avoid
        // keeping an activity alive.
        Context applicationContext = context.getApplicationContext();
        File cacheDir = new File(ImageOptions.cacheDir);
        // Must run before images are displayed. The library ignores a second init on an already
        // initialised loader.
        ImageLoader.getInstance().init(
                new ImageLoaderConfiguration.Builder(applicationContext)
                        .threadPoolSize(5).threadPriority(4).denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                        .diskCache(new UnlimitedDiskCache(cacheDir))
                        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                        .defaultDisplayImageOptions(ImageOptions.cachedOptions)
                        .imageDownloader(new HttpsImageDownloader(context)).build());
    }

}
