/*
 * Stand-in for "d.a", the shrunken name under which the app's bundled copy of Universal Image
 * Loader calls its ImageLoadingListener.
 */
package com.mx.nostra13.universalimageloader.core.d;

import com.mx.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The loading listener under its short name.
 */
public interface a extends ImageLoadingListener {
}
