/*
 * Stand-in for "ai", the shrunken name under which the app's copy of a Picasso request handler
 * calls a Picasso Request: c the image's uri, f and g the target width and height (0 for none),
 * taken from the served Request.
 */
package com.squareup.picasso;

import android.net.Uri;

/**
 * What image is asked for, and at what size.
 */
class ai {

    final Uri c;
    final int f;
    final int g;

    ai(Request request) {
        c = request.uri;
        f = request.targetWidth;
        g = request.targetHeight;
    }
}
