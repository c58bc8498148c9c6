/*
 * Stand-in for "d.c", the shrunken name under which the app's bundled copy of Universal Image
 * Loader calls its SimpleImageLoadingListener.
 */
package com.mx.nostra13.universalimageloader.core.d;

import com.mx.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The empty loading listener under its short name.
 */
public class c extends SimpleImageLoadingListener {
}
