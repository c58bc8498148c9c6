/*
 * Stand-in for the display options of the app's bundled copy of Universal Image Loader. It holds
 * the served library's options (com.nostra13.universalimageloader.core.DisplayImageOptions), which
 * the image loader hands on.
 */
package com.mx.nostra13.universalimageloader.core;

/**
 * How an image is shown: placeholders, caching, displayer; built by {@link e_2} / {@link Builder}.
 */
public class DisplayImageOptions {

    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * The options builder under its full name.
     */
    public static class Builder extends e_2 {
    }
}
