/*
 * Composer that hosts a mini app's create page in a WebView instead of a native input. onCreate
 * loads the page from the MiniApp passed in the intent, adding auth and network headers, and
 * exposes ThirdPartyHolder to the page as bridgeCallback. Page and activity talk through
 * javascript: URLs: contacts chosen via startPicker come back in onActivityResult and are pushed
 * to Bridge.trigger, and appendUploadedIds asks the page to validate and return its content.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.welbefen.kit.CustomWebChromeClient;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserToken;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MiniApp;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMessageThirdParty extends NewMessageActivity {

	WebView webView;

	MessageService jsBridge;

	MiniApp miniApp;

	/**
	 * Collects every uploaded id this activity receives; ids are appended and never removed here.
	 */
	ArrayList<String> attachmentUrls = new ArrayList<String>();

	@Override
	public void submit() {
		uploadAndCollect(false);
	}

	public void startPicker(String parameter) {
		// Only "multi" opens the contact picker and any other value does nothing; request code 9
		// is the one matched in onActivityResult.
		if ("multi".equals(parameter)) {
			Intent multiChoice = new Intent(this, MXContactsActivity.class);

			multiChoice.putExtra("contactType", 2);

			startActivityForResult(multiChoice, 9);
		}
	}

	@Override
	public void appendUploadedIds(ArrayList<String> ids) {
		super.appendUploadedIds(ids);

		attachmentUrls.addAll(ids);

		// Once the ids are recorded the page runs Bridge.validate, then Bridge.getContent, in that
		// order.
		webView.loadUrl("javascript:Bridge.validate()");
		webView.loadUrl("javascript:Bridge.getContent()");

		markUploadsFinished();

	}

	/**
	 * 转义为 JavaScript 字符串字面量
	 */
	private static String quote(String value) {
		// String.valueOf turns null into the text null, so a missing name becomes the JavaScript
		// string "null"; quotes and backslashes are escaped so the value cannot end the literal
		// early.
		return JSONObject.quote(String.valueOf(value));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 9:
				List<WBPersonPO> selectedPersons = (List<WBPersonPO>) data
						.getSerializableExtra("multiChoiceResult");

				int size = selectedPersons.size();

				if (size > 0) {
					String content = "";
					// Builds a JavaScript array literal where every person but the last gets a
					// trailing comma and the last is added alone; two people with ids 1 and 2 give
					// [{id:1,name:"A",avr_url:"a"},{id:2,name:"B",avr_url:"b"}]. An empty list
					// sends nothing.
					for (int i = 0; i < size - 1; i++) {
						WBPersonPO person = selectedPersons.get(i);
						content += "{id:" + person.getId() + ",name:" + quote(person.getName()) + ",avr_url:"
								+ quote(person.getAvatar_url()) + "},";
					}

					content += "{id:" + selectedPersons.get(size - 1).getId() + ",name:"
							+ quote(selectedPersons.get(size - 1).getName()) + ",avr_url:"
							+ quote(selectedPersons.get(size - 1).getAvatar_url()) + "}";

					content = "[" + content + "]";

					content = "javascript:Bridge.trigger(\"native.selectUsers\"," + content + ")";

					webView.loadUrl(content);
				}

				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		jsBridge = new MessageService();

		// The intent must carry a MiniApp under thirdPart; its text becomes the title and its
		// create URL is loaded below.
		miniApp = (MiniApp) getIntent().getSerializableExtra("thirdPart");

		titleView.setText(miniApp.getText());

		titleLeftButton.setVisibility(View.VISIBLE);

		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(R.string.mx_send);

		RelativeLayout pluginLayout = (RelativeLayout) rootView.findViewById(R.id.plugin);
		View subView = LayoutInflater.from(this).inflate(R.layout.mx_new_message_sub_thirdparty, null);

		// 将输入插件添加到布局中
		pluginLayout.addView(subView);

		webView = (WebView) subView.findViewById(R.id.webview);

		// JavaScript must be on for the javascript: calls and the bridgeCallback interface;
		// caching is off so the page is fetched each time.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.addJavascriptInterface(new ThirdPartyHolder(this), "bridgeCallback");

		webView.setWebViewClient(new ThirdPartyWebViewClient(this));

		webView.setWebChromeClient(new CustomWebChromeClient());

		Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
		UserAccount account = UserCache.getInstance().getUserAccount();
		UserToken token = UserCache.getInstance().getUserToken();
		// Headers are only sent when both account and token are cached, and Authorization only for
		// a non-empty access token.
		if (account != null && token != null) {
			if (token.getAccess_token() != null && !"".equals(token.getAccess_token())) {
				additionalHttpHeaders.put("Authorization", "Bearer " + token.getAccess_token());
			}
			additionalHttpHeaders.put("NETWORK_ID",
					String.valueOf(account.getCurrentIdentity().getNetwork_id()));
			additionalHttpHeaders.put("Content-Type", "application/x-www-form-urlencoded");
		}

		webView.loadUrl(miniApp.getCreate_url() + "?auth_token=", additionalHttpHeaders);

	}
}
