/*
 * Stand-in for the downloader type of the app's bundled copy of Universal Image Loader, holding
 * the uri Scheme: ofUri tells an https uri from others.
 */
package com.mx.nostra13.universalimageloader.core.download;

import java.util.Locale;

/**
 * A source of image streams.
 */
public interface ImageDownloader {

    /**
     * The kind of a uri: HTTPS, or another.
     */
    enum Scheme {
        HTTPS, OTHER;

        public static Scheme ofUri(String uri) {
            return uri != null && uri.toLowerCase(Locale.US).startsWith("https://")
                    ? HTTPS : OTHER;
        }
    }
}
