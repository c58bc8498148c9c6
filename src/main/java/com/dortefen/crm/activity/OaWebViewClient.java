package com.dortefen.crm.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the OA pages inside the web view and shows the error layout (with its refresh button)
 * when a page fails to load; the layout stays up until a reload finishes without error.
 */
public class OaWebViewClient extends WebViewClient {

    final HttpWebViewActivity activity;

    public OaWebViewClient(HttpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.reloadPending = true;
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.reloadPending) {
            activity.errorLayout.setVisibility(View.GONE);
        }
    }
}
