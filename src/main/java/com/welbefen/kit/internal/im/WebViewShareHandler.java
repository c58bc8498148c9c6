/*
 * Runs share-menu actions chosen by message.what. 0 shares the page to a conversation picked in
 * ConversationSelecterActivity and 1 shares it through NewMessageShareGraphActivity. 2 copies the
 * WebView's current URL to the clipboard, 3 opens that URL with an ACTION_VIEW intent, and any
 * other code is ignored.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.circle.NewMessageShareGraphActivity;

class WebViewShareHandler extends Handler {
	ConversationWebViewActivity activity;

	WebViewShareHandler(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// The ShareLink is built once and then reused. Its title is the title-bar text at the
			// first share, and its thumbnail is the server host plus "/images/link.png". Its URL
			// is activity.url rather than webView.getUrl(), so a later title change or navigation
			// is not reflected.
			if (activity.shareLink == null) {
				activity.shareLink = new ShareLink();
				activity.shareLink.setTitle(activity.titleView.getText()
						.toString());
				activity.shareLink.setThumbnail(MXKit.getInstance()
						.getKitConfiguration().getServerHost()
						+ "/images/link.png");
				activity.shareLink.setUrl(activity.url);
				activity.shareLink.setOcu_id(activity.ocuId);
			}

			Intent intent = new Intent(activity,
					ConversationSelecterActivity.class);
			intent.putExtra("share_graph", activity.shareLink);
			intent.putExtra("app2app_data_type", 4);
			activity.startActivity(intent);
			break;
		case 1:
			// Same one-time build as case 0, so whichever share path runs first creates the link
			// used by both.
			if (activity.shareLink == null) {
				activity.shareLink = new ShareLink();
				activity.shareLink.setTitle(activity.titleView.getText()
						.toString());
				activity.shareLink.setThumbnail(MXKit.getInstance()
						.getKitConfiguration().getServerHost()
						+ "/images/link.png");
				activity.shareLink.setUrl(activity.url);
				activity.shareLink.setOcu_id(activity.ocuId);
			}

			Intent shareIntent = new Intent(activity,
					NewMessageShareGraphActivity.class);
			shareIntent.putExtra("share_graph", activity.shareLink);
			activity.startActivity(shareIntent);
			break;
		case 2:
			// Cases 2 and 3 use webView.getUrl(), the page shown now, and do nothing when webView
			// is null.
			if (activity.webView != null) {
				// The android.text ClipboardManager's setText replaces the clipboard contents with
				// the URL as plain text.
				ClipboardManager cm = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(activity.webView.getUrl());
				MxKitUtils.showToastText(activity, "已将链接复制到剪贴板",
						Toast.LENGTH_SHORT);
			}
			break;
		case 3:
			if (activity.webView != null) {
				Intent intentO = new Intent();

				// No target component is set, so the system picks an app that can view the URL.
				// startActivity throws ActivityNotFoundException if no app can.
				intentO.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(activity.webView.getUrl());
				intentO.setData(content_url);
				intentO.putExtra("direct", true);

				activity.startActivity(intentO);
			}
			break;
		default:
			break;
		}
	}
}
