/*
 * Stand-in for "ap", the shrunken name under which the app's copy of a Picasso request handler
 * calls the Picasso Stats: a(bytes) counts a finished download and its size.
 */
package com.squareup.picasso;

/**
 * Download counts.
 */
class ap {

    int downloadCount;
    long totalDownloadSize;

    void a(long size) {
        downloadCount++;
        totalDownloadSize += size;
    }
}
