/*
 * Stand-in for the loading listener of the app's bundled copy of Universal Image Loader, under its
 * full name; its callbacks are those of its short name, d.a.
 */
package com.mx.nostra13.universalimageloader.core.listener;

/**
 * Told when an image load starts, fails, completes or is cancelled.
 */
public interface ImageLoadingListener extends com.mx.nostra13.universalimageloader.core.d.a {
}
