package com.dortefen.crm.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Replaces the browser's JavaScript alerts with a native dialog.
 */
class HttpWebChromeClient extends WebChromeClient {
		final HttpWebViewActivity activity;

		HttpWebChromeClient(HttpWebViewActivity activity) {
			this.activity = activity;
		}

		 @Override 
          public boolean onJsAlert(WebView view, String url, String message, final JsResult result) { 
				// The dialog cannot be cancelled, so confirm is always called on the JsResult and
				// the page does not stay blocked.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new JsAlertConfirmListener(this, result))
                .create()
                .show();
                
                // Returning true tells WebView the alert was handled here.
                return true;
          } 
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
		
		
	}
