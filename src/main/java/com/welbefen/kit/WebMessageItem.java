/*
 * Shows a third-party message in a chat row: attachView inflates the item layout into the given
 * body layout and keeps its web and text views, then loadWebContent shows or hides the web view
 * and fills the text. attachView must run first, since loadWebContent uses the views it stores.
 */
package com.welbefen.kit;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserToken;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 第三方消息体
 */
public class WebMessageItem extends MessageItemBinder {

	public Context mContext;

	public View itemView;

	/**
	 * 消息发生改变的回调接口
	 */
	public MessageActionListener messageListener;

	WebView webView;

	TextView contentText;

	public WebMessageItem(Context context, MessageActionListener listener) {
		this.mContext = context;
		this.messageListener = listener;
	}

	@Override
	public void attachView(View convertView, RelativeLayout bodyLayout) {
		// Inflated with no parent, then added to bodyLayout below.
		itemView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_thirdpart_item, null);
		webView = (WebView) itemView.findViewById(R.id.webview);
		// Each page load goes to the network instead of the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentText = (TextView) itemView.findViewById(R.id.content);
		bodyLayout.addView(itemView);

	}

	@Override
	public void bindMessageWithPoll(MessagePO messageItem, boolean newItem, HashMap<String, WBPersonPO> persons) {
	}

	public void loadWebContent(MessagePO messageItem, boolean expanded) {
		// Collapsed items only hide the web view; nothing is loaded.
		if (expanded) {
			webView.setVisibility(View.VISIBLE);
			webView.setWebViewClient(new UrlOverrideClient(this));
			UserAccount userAccount = UserCache.getInstance().getUserAccount();
			UserToken userToken = UserCache.getInstance().getUserToken();
			Map<String, String> map = new HashMap<String, String>();
			// The auth_token parameter is appended with an empty value.
			String url = messageItem.getMessageItemPO().getWebVO().getM_url() + "?auth_token=";
			// The kit's credentials go only to the kit's own server host.
			if (userAccount != null && userToken != null && Uri.parse(MXKit.getInstance().getKitConfiguration().getServerHost())
					.getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
				// A null or empty access token drops only the Authorization header; NETWORK_ID and
				// Content-Type are still sent.
				if (userToken.getAccess_token() != null && !"".equals(userToken.getAccess_token())) {
					map.put("Authorization", "Bearer " + userToken.getAccess_token());
				}
				map.put("NETWORK_ID", String.valueOf(userAccount.getCurrentIdentity().getNetwork_id()));
				map.put("Content-Type", "application/x-www-form-urlencoded");
			}

			// With no user, no token or a different host, the map stays empty and the page loads
			// without extra headers.
			webView.loadUrl(url,map);
		} else {
			webView.setVisibility(View.GONE);
		}
		// A null rich body leaves the text view's current text unchanged.
		if (null != messageItem.getMessageItemPO().getBody().getRich()) {
			contentText.setText(messageItem.getMessageItemPO().getBody().getRich());
		}
	}
}
