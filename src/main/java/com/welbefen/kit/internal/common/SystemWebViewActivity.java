/*
 * Web page screen. It reads a title and URL from the intent extras and sets up a WebView with
 * JavaScript, DOM storage, zoom and geolocation. It appends the app version to the user agent and
 * loads the URL after normalising it against the kit's server host. SystemWebViewClient and
 * SystemWebChromeClient receive the page events. The back key calls MXKit.loginFail and then
 * finishes.
 */
package com.welbefen.kit.internal.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

public class SystemWebViewActivity extends BaseActivity {
	/**
	 * Both stay null when the intent has no extras; onCreate then shows a null title and loads
	 * nothing.
	 */
	private String title;
	private String url;
	private WebView webView;
	ProgressBar progressBar;
	TextView titleView = null;
	private ImageButton closeButton  = null;



	/**
	 * Loads the current url field, so callers update that field first when it needs a host prefix.
	 */
	private void loadPage() {
		webView.loadUrl(url);
	}

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.title = bundle.getString("system_webview_title");
			this.url = bundle.getString("system_webview_url");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.mx_system_web_brower);
		this.readIntentExtras();
		this.webView = (WebView) findViewById(R.id.webview);
		this.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		this.progressBar = (ProgressBar) findViewById(R.id.pb_download);

		closeButton = (ImageButton) this.findViewById(R.id.title_left_button);
		closeButton.setImageResource(R.drawable.mx_btn_close);
		closeButton.setOnClickListener(new SystemWebViewLogoutListener(this));
		this.titleView = (TextView) this.findViewById(R.id.title_name);
		this.titleView.setText(title);
		WebSettings webSetting = this.webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);// 设定支持viewport
		webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSetting.setBuiltInZoomControls(true);// 设定支持缩放
		webSetting.setSaveFormData(false);
		webSetting.setSavePassword(false);
		webSetting.setDomStorageEnabled(true); // 开启本地DOM存储
		webSetting.setGeolocationEnabled(true);

		// 启用地理定位
		String dir = this.getFilesDir().getPath();
		webSetting.setGeolocationDatabasePath(dir); // 设置定位的数据库路径
		// Starts empty, so a failed package lookup falls through to the fixed 1.0.0 suffix below.
		String version = "";

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.getStackTrace();
		}

		// The app's version name goes after WelbefenMessenger/ in the user agent; a null or empty
		// name uses 1.0.0 instead.
		if (version != null && !"".equals(version)) {
			webSetting.setUserAgentString(webSetting.getUserAgentString()
					+ " WelbefenMessenger/" + version);
		} else {
			webSetting.setUserAgentString(webSetting.getUserAgentString()
					+ " WelbefenMessenger/1.0.0");
		}

		this.webView.setWebViewClient(new SystemWebViewClient(this));
		this.webView.setWebChromeClient(new SystemWebChromeClient(this));

		if (url != null && !"".equals(url)) {
			if (url.startsWith(MXKit.getInstance().getKitConfiguration()
					.getServerHost())) {
				this.loadPage();
			} else if (url.startsWith("http://")
					|| url.startsWith("https://")) {
				this.webView.loadUrl(url);
			} else if (url.startsWith("/")) {
				this.url = MXKit.getInstance().getKitConfiguration()
						.getServerHost()
						+ url;
				this.loadPage();
			} else {
				this.url = "http://" + url;
				// Here url is the field that was just reassigned, so the prefixed address is
				// loaded.
				this.webView.loadUrl(url);
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back reports a login failure to MXKit before closing, and returning false leaves
				// the key event unconsumed.
				MXKit.getInstance().loginFail();
				finish();
				break;

			default:
				break;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView together with the activity, once the view has been created.
		if (webView != null) {
			webView.onPause();
		}
	}

}
