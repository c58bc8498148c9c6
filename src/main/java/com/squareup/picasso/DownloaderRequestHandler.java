package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Request handler that fetches through the Downloader, then decodes the body from the stream or as
 * a whole byte array.
 */
class DownloaderRequestHandler extends d {
    private final Downloader downloader;
    int retryCount;

    public DownloaderRequestHandler(
            final Picasso picasso,
            final p dispatcher,
            final i cache,
            final ap stats,
            final a action,
            final Downloader downloader
    )
    {
        super(picasso, dispatcher, cache, stats, action);
        this.downloader = downloader;
        // Two retries after the first attempt; a(boolean, NetworkInfo) counts this down, and the
        // attempt made at zero is flagged to the downloader as the last.
        retryCount = 2;
        // The failure is posted rather than thrown here, so the constructor still completes.
        if (!Utils.hasPermission(picasso.context, "android.permission.INTERNET")) {
            Picasso.HANDLER.post(new PermissionCheckRunnable(this));
        }
    }

    private Bitmap decodeStream(
            final InputStream inputStream,
            final ai requestData
    )
            throws IOException
    {
        x resettableInputStream = new x(inputStream);
        // Each later a(mark) call gets this value, so every decode pass starts from the same
        // position.
        long mark = resettableInputStream.a(65536);
        BitmapFactory.Options options = c(requestData);

        boolean requiresInSampleSize = a(options);
        boolean isWebPFile = Utils.isWebPFile(resettableInputStream);

        // rewind to the marked start after peeking at the header
        resettableInputStream.a(mark);

        Bitmap returnBitmap;
        if (isWebPFile) {
            byte[] byteArray = Utils.toByteArray(resettableInputStream);

            // The first decode uses the options from c(requestData); a(requestData.f,
            // requestData.g, options) then changes them before the second decode builds the
            // bitmap.
            if (requiresInSampleSize) {
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                a(requestData.f, requestData.g, options);
            }

            returnBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        } else {
            if (requiresInSampleSize) {
                BitmapFactory.decodeStream(resettableInputStream, null, options);
                a(requestData.f, requestData.g, options);
                // The bounds pass consumed bytes, so without this rewind the real decode would
                // start mid-stream.
                resettableInputStream.a(mark);
            }

            returnBitmap = BitmapFactory.decodeStream(resettableInputStream, null, options);
            // Only the stream branch turns a null decode into an IOException.
            if (returnBitmap == null) {
                throw new IOException("Failed to decode stream.");
            }
        }

        return returnBitmap;
    }

    @Override
    Bitmap a(final ai requestData)
            throws IOException
    {
        // Zero means no retries are left.
        boolean lastAttempt = retryCount == 0;
        u_2 downloadResponse = u_2.a(downloader, requestData.c, lastAttempt);

        // Stays null when there is no response, or neither a bitmap nor a stream.
        Bitmap returnBitmap = null;
        if (downloadResponse != null) {
            l = downloadResponse.c ?
                    Picasso.LoadedFrom.DISK :
                    Picasso.LoadedFrom.NETWORK;

            returnBitmap = downloadResponse.b();
            if (returnBitmap == null) {
                InputStream inputStream = downloadResponse.a();
                if (inputStream != null) {
                    // The stream is closed here because the finally below has not been entered
                    // yet.
                    if (downloadResponse.c() == 0L) {
                        Utils.closeQuietly(inputStream);
                        throw new IOException("Received response with 0 content-length header.");
                    }

                    // Zero was rejected above, and negative lengths are skipped.
                    if (l == Picasso.LoadedFrom.NETWORK
                            && downloadResponse.c() > 0L)
                    {
                        d.a(downloadResponse.c());
                    }

                    try {
                        returnBitmap = decodeStream(inputStream, requestData);
                    } finally {
                        Utils.closeQuietly(inputStream);
                    }
                }
            }
        }

        return returnBitmap;
    }

    @Override
    boolean a(final boolean paramBoolean, final NetworkInfo networkInfo) {
        boolean flag = false;
        if (retryCount > 0) {
            retryCount--;
            flag = networkInfo == null || networkInfo.isConnected();
        }
        return flag;
    }

    @Override
    boolean f() {
        return true;
    }
}
