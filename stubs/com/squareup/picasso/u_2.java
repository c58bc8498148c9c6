/*
 * Stand-in for "u", the shrunken name under which the app's copy of a Picasso request handler
 * calls a Downloader's Response: c whether it came from the disk cache, b() its bitmap, a() its
 * stream, c() its length. a(downloader, uri, lastAttempt) loads through the served Downloader,
 * from the local cache only on the last attempt.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A downloaded image: bitmap or stream.
 */
class u_2 {

    final boolean c;
    private final Downloader.Response response;

    private u_2(Downloader.Response response) {
        this.response = response;
        this.c = response.cached;
    }

    static u_2 a(Downloader downloader, Uri uri, boolean localCacheOnly) throws IOException {
        Downloader.Response response =
                downloader.load(uri, localCacheOnly ? NetworkPolicy.OFFLINE.index : 0);
        return response == null ? null : new u_2(response);
    }

    Bitmap b() {
        return response.getBitmap();
    }

    InputStream a() {
        return response.getInputStream();
    }

    long c() {
        return response.getContentLength();
    }
}
