/*
 * Stand-in for the image scale type of the app's bundled copy of Universal Image Loader; each
 * constant stands for the served library's constant of the same name.
 */
package com.mx.nostra13.universalimageloader.core.assist;

/**
 * How a loaded image is scaled down.
 */
public enum ImageScaleType {
    EXACTLY
}
