/*
 * Stand-in for "d", the shrunken name under which the app's bundled copy of Universal Image Loader
 * calls its DisplayImageOptions: the options that {@link e_2} builds.
 */
package com.mx.nostra13.universalimageloader.core;

/**
 * Display options under their short name.
 */
public class d_2 extends DisplayImageOptions {

    d_2(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        super(options);
    }
}
