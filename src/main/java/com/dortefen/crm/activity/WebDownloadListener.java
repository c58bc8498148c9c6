/*
 * Sends any download started in the web view to an ACTION_VIEW intent for its URL, so another app
 * handles the file.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
    final HttpWebViewActivity activity;

    WebDownloadListener(HttpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
