package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file that a page links to over to the system (a browser or download app), since the
 * in-app web view does not download.
 */
class WebDownloadListener implements DownloadListener {
   final ConversationWebViewActivity activity;

   WebDownloadListener(ConversationWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDownloadStart(String url, String userAgent, String contentDisposition,
         String mimetype, long contentLength) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // "direct" keeps the kit's own routing from opening the link in a web view again.
      intent.putExtra("direct", true);
      activity.startActivity(intent);
   }
}
