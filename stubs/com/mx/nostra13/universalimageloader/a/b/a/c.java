/*
 * Stand-in for "a.b.a.c", the shrunken name of the LRU memory cache of the app's bundled copy of
 * Universal Image Loader: the served LruMemoryCache of the given size in bytes.
 */
package com.mx.nostra13.universalimageloader.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * A memory cache that drops the least recently used bitmaps beyond its size.
 */
public class c extends LruMemoryCache {

    public c(int maxSize) {
        super(maxSize);
    }
}
