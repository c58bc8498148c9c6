/*
 * Stand-in for "b", the shrunken name of the stream type that the downloaders of the app's bundled
 * copy of Universal Image Loader return: a stream of the downloaded image that reads through to the
 * stream it is given.
 */
package com.mx.nostra13.universalimageloader.core.assist;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * A downloaded image's stream.
 */
public class b extends FilterInputStream {

    public b(InputStream in) {
        super(in);
    }
}
