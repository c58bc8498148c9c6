/*
 * Loads images for Picasso through a Downloader and turns each response into a Bitmap. decode asks
 * the downloader for the request URI and returns any bitmap the response already holds; otherwise
 * it decodes the response stream with decodeStream and records network byte counts in stats.
 * decode and shouldRetry share retryCount: each granted retry lowers it, and at zero decode asks
 * for cached data only. decodeStream marks the start of the stream so it can be read twice when
 * resizing is needed, first for sizing and then for the bitmap.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

class DownloaderRequestHandler extends BitmapFetcher {
    private final Downloader downloader;
    int retryCount;

    public DownloaderRequestHandler(
            final Picasso picasso,
            final Dispatcher dispatcher,
            final Cache cache,
            final Stats stats,
            final Action<?> action,
            final Downloader downloader
    )
    {
        super(picasso, dispatcher, cache, stats, action);
        this.downloader = downloader;
        // Two retries after the first attempt; shouldRetry(boolean, NetworkInfo) counts this down,
        // and the attempt made at zero is flagged to the downloader as the last.
        retryCount = 2;
        // A missing INTERNET permission does not throw here. The failure is posted to
        // Picasso.HANDLER and surfaces when that handler runs PermissionCheckRunnable.
        if (!Utils.hasPermission(picasso.context, "android.permission.INTERNET")) {
            Picasso.HANDLER.post(new PermissionCheckRunnable(this));
        }
    }

    private Bitmap decodeStream(
            final InputStream inputStream,
            final Request requestData
    )
            throws IOException
    {
        // The wrapper lets bytes already read while checking the header and sizing be read again.
        MarkableInputStream resettableInputStream = new MarkableInputStream(inputStream);
        // Each later reset(mark) call gets this value, so every decode pass starts from the same
        // position.
        long mark = resettableInputStream.savePosition(65536);
        BitmapFactory.Options options = createBitmapOptions(requestData);

        boolean requiresInSampleSize = requiresInSampleSize(options);
        // isWebPFile reads header bytes from the stream, which is why the reset below is needed.
        boolean isWebPFile = Utils.isWebPFile(resettableInputStream);

        // rewind to the marked start after peeking at the header
        resettableInputStream.reset(mark);

        Bitmap returnBitmap;
        if (isWebPFile) {
            // The whole WebP body is held in memory, so both decodes read the same array without
            // rewinding the stream.
            byte[] byteArray = Utils.toByteArray(resettableInputStream);

            // The first decode uses the options from createBitmapOptions(requestData);
            // calculateInSampleSize(requestData.targetWidth, requestData.targetHeight, options)
            // then changes them before the second decode builds the bitmap.
            if (requiresInSampleSize) {
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                calculateInSampleSize(requestData.targetWidth, requestData.targetHeight, options);
            }

            returnBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        } else {
            if (requiresInSampleSize) {
                // This pass reads the stream forward, so reset(mark) must follow it. Otherwise the
                // second decode would start after the image data.
                BitmapFactory.decodeStream(resettableInputStream, null, options);
                calculateInSampleSize(requestData.targetWidth, requestData.targetHeight, options);
                resettableInputStream.reset(mark);
            }

            returnBitmap = BitmapFactory.decodeStream(resettableInputStream, null, options);
            // A stream that BitmapFactory cannot decode yields null, which is reported as an
            // IOException.
            if (returnBitmap == null) {
                throw new IOException("Failed to decode stream.");
            }
        }

        return returnBitmap;
    }

    @Override
    Bitmap decode(final Request requestData)
            throws IOException
    {
        // With retryCount starting at 2, the first attempt (2) and the second (1, after one
        // shouldRetry) pass 0. The third attempt, at 0, passes NetworkPolicy.OFFLINE.index so that
        // only cached data is used.
        boolean lastAttempt = retryCount == 0;
        Downloader.Response downloadResponse =
                downloader.load(requestData.uri, lastAttempt ? NetworkPolicy.OFFLINE.index : 0);

        Bitmap returnBitmap = null;
        // A null response yields a null bitmap without throwing.
        if (downloadResponse != null) {
            // loadedFrom is an inherited field, set here from the response's cached flag before
            // any decoding.
            loadedFrom = downloadResponse.cached ?
                    Picasso.LoadedFrom.DISK :
                    Picasso.LoadedFrom.NETWORK;

            returnBitmap = downloadResponse.getBitmap();
            // A response that already carries a bitmap is returned without reading any stream.
            if (returnBitmap == null) {
                InputStream inputStream = downloadResponse.getInputStream();
                if (inputStream != null) {
                    // A length of 0 fails at once. A negative length passes this check and is
                    // decoded, but it is not counted in stats.
                    if (downloadResponse.getContentLength() == 0L) {
                        Utils.closeQuietly(inputStream);
                        throw new IOException("Received response with 0 content-length header.");
                    }

                    // Only bytes fetched over the network with a positive length go to stats; disk
                    // hits are not counted.
                    if (loadedFrom == Picasso.LoadedFrom.NETWORK
                            && downloadResponse.getContentLength() > 0L)
                    {
                        stats.performDownloadFinished(downloadResponse.getContentLength());
                    }

                    // The finally block closes the stream whether decoding returns or throws.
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
    boolean shouldRetry(final boolean airplaneMode, final NetworkInfo networkInfo) {
        boolean retry = false;
        if (retryCount > 0) {
            retryCount--;
            // While a retry is left, a null NetworkInfo counts as reachable. A disconnected
            // network still uses up one retry but returns false; for example, a count of 1 with no
            // connection drops to 0 and no retry happens.
            retry = networkInfo == null || networkInfo.isConnected();
        }
        return retry;
    }

    @Override
    boolean supportsReplay() {
        // Replay is always allowed here; shouldRetry's count limits how many attempts actually
        // happen.
        return true;
    }
}
