/*
 * Throws IllegalStateException whenever it runs. DownloaderRequestHandler posts it to
 * Picasso.HANDLER when the INTERNET permission is missing, so the failure happens on that
 * handler's thread.
 */
package com.squareup.picasso;

class PermissionCheckRunnable implements Runnable
{
    final DownloaderRequestHandler handler;

    PermissionCheckRunnable(final DownloaderRequestHandler requestHandler) {
        handler = requestHandler;
    }

    @Override
    public void run() {
        throw new IllegalStateException("INTERNET permission is required.");
    }
}
