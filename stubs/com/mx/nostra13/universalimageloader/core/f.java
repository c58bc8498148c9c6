/*
 * Stand-in for "f", the shrunken name under which the app's bundled copy of Universal Image Loader
 * calls its ImageLoader: a() is the one shared ImageLoader of this copy (see ImageLoader).
 */
package com.mx.nostra13.universalimageloader.core;

/**
 * The shared image loader under its short name.
 */
public class f extends ImageLoader {

    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }
}
