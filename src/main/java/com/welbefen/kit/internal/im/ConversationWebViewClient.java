/*
 * Keeps the web screen's controls in step with page loading. On start it shows the progress bar,
 * disables the share button and hides refresh. On finish it reverses that and enables back and
 * forward only when the WebView has history in that direction. Each view is null-checked before
 * use, and URLs that WebManager handles never load in the WebView.
 */
package com.welbefen.kit.internal.im;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ConversationWebViewClient extends WebViewClient {
	ConversationWebViewActivity activity;

	ConversationWebViewClient(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		if (activity.rightButton != null) {
			activity.rightButton.setEnabled(true);
		}
		if (activity.backButton != null) {
			if (activity.webView.canGoBack()) {
				activity.backButton.setEnabled(true);
			} else {
				activity.backButton.setEnabled(false);
			}
		}
		if (activity.forwardButton != null) {
			if (activity.webView.canGoForward()) {
				activity.forwardButton.setEnabled(true);
			} else {
				activity.forwardButton.setEnabled(false);
			}
		}
		if (activity.refreshButton != null) {
			activity.refreshButton.setVisibility(View.VISIBLE);
		}
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
			// Progress is reset to 1 for the new page; VideoChromeClient.onProgressChanged updates
			// it afterwards.
			activity.progressBar.setProgress(1);
		}
		if (activity.rightButton != null) {
			activity.rightButton.setEnabled(false);
		}
		if (activity.refreshButton != null) {
			activity.refreshButton.setVisibility(View.GONE);
		}
		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// refuse pages whose certificate cannot be verified
		handler.cancel();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e("url>>>", url);
		// Returning true stops the WebView from loading the URL itself. Otherwise the default from
		// super lets the WebView load it.
		if (activity.webManager.handleUrl(view, url)) {
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
