/*
 * Stand-in for "b.f", the shrunken name of the memory cache helpers of the app's bundled copy of
 * Universal Image Loader; a(uri, cache) hands on to the served MemoryCacheUtils.removeFromCache.
 */
package com.mx.nostra13.universalimageloader.b;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Removes an image from the memory cache.
 */
public class f {

    public static void a(String imageUri, MemoryCache memoryCache) {
        MemoryCacheUtils.removeFromCache(imageUri, memoryCache);
    }
}
