/*
 * Stand-in for "a.a.a.b", the shrunken name of the unlimited disk cache of the app's bundled copy
 * of Universal Image Loader: the served UnlimitedDiskCache in the given folder.
 */
package com.mx.nostra13.universalimageloader.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import java.io.File;

/**
 * A disk cache without size limit.
 */
public class b extends UnlimitedDiskCache {

    public b(File cacheDir) {
        super(cacheDir);
    }
}
