/*
 * Stand-in for "b.c", the shrunken name of the rounded-corner displayer of the app's bundled copy
 * of Universal Image Loader: the served RoundedBitmapDisplayer with the given corner radius.
 */
package com.mx.nostra13.universalimageloader.core.b;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows images with rounded corners.
 */
public class c extends RoundedBitmapDisplayer {

    public c(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
