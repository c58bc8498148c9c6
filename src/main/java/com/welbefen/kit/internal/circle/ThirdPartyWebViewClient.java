package com.welbefen.kit.internal.circle;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ThirdPartyWebViewClient extends WebViewClient {
	final NewMessageThirdParty activity;

	ThirdPartyWebViewClient(NewMessageThirdParty activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every URL is logged at error level before the check.
		Log.e("url", url);
		if (url.startsWith("native://")) {
			activity.startPicker("multi");
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

}
