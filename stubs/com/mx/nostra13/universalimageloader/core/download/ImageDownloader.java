/*
 * Stand-in for the downloader type of the app's bundled copy of Universal Image Loader, holding
 * the uri Scheme; ofUri hands on to the served library's Scheme.
 */
package com.mx.nostra13.universalimageloader.core.download;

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
            return com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.ofUri(uri)
                    == com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTPS ? HTTPS : OTHER;
        }
    }
}
