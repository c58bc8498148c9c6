/*
 * Hosts a WebView that opens a workbench page, passing the user's id, device details and a derived
 * token in the query string. onCreate sets the content view and then calls initWebView, which
 * configures scripting, zoom, the "oaWebJS" bridge and helper clients. Next, bindRefreshButton
 * attaches the retry listener and loadOaUrl issues the first load. The later steps rely on webView
 * and refreshButton, which are found in initWebView. Back presses walk the page history before
 * closing, and onDestroy releases the WebView.
 */
package com.dortefen.crm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.ChannelUtil;
import com.dortefen.crm.util.DeviceUtil;
import com.dortefen.crm.util.Md5Util;
import com.dortefen.crm.util.OaJsCallback;
import com.dortefen.crm.util.OaJsInterface;

public class HttpWebViewActivity extends BaseActivity implements OaJsCallback
{
    private WebView webView;

    private Button refreshButton;

    /**
     * Created in initWebView with this activity as its OaJsCallback, then exposed to page scripts
     * under the name "oaWebJS".
     */
    private OaJsInterface jsInterface = null;

    LinearLayout errorLayout;
    
    boolean reloadPending = false;

    /**
     * Built at construction with this activity, and attached to refreshButton by
     * bindRefreshButton.
     */
    private View.OnClickListener retryListener = new WebViewRefreshListener(this);
    
    /**
     * 初始化对象
     */
    private void initWebView()
    {
        errorLayout = (LinearLayout) findViewById(R.id.wuba_oa_error_layout);
        refreshButton = (Button) findViewById(R.id.wuba_oa_refresh);

        webView = (WebView) findViewById(R.id.wuba_oa_layout);
        webView.setBackgroundColor(Color.rgb(255, 255, 255));
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setAddStatesFromChildren(true);

        jsInterface = new OaJsInterface();
        jsInterface.setCallback(this);
        webView.addJavascriptInterface(jsInterface, "oaWebJS");

        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 设置默认缩放比例
        OaWebViewClient oawebClient = new OaWebViewClient(this);
        webView.setWebViewClient(oawebClient);
        HttpWebChromeClient chromeClient = new HttpWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new WebDownloadListener(this));
    }

    /**
     * 拼接Url
     */
    private void loadOaUrl()
    {
        String requestUrl = "http://moa.example/moa/door?type=workbeanch";

        StringBuffer buffer = new StringBuffer();
        // Each parameter is appended as key=value and joined by "&". userId comes from the BSP_ID
        // preference, or its default value when unset. The token is built by buildToken from that
        // same preference, so the two always agree.
        buffer.append(requestUrl).append("&").append(

        "userId=" + PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue())).append("&")

        .append("titleHeight=49").append("&")
                .append("from=" + DeviceUtil.getDeviceBrand(this, ChannelUtil.getManufacturer())).append("&")
                .append("devId=" + ChannelUtil.getDeviceId()).append("&")
                .append("token=" + buildToken()).append("&").append("platform=android").append("&").append("flag=s1");

        webView.loadUrl(buffer.toString());
    }

    private String buildToken()
    {
        String userId = PrefStore.getPreferences().getString(
                MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue());
        String devId = ChannelUtil.getDeviceId();
        String token = userId + devId + "MISS";
        // The user id, device id and a fixed suffix are hashed and characters 10 to 19 are kept,
        // so a 32-character hash yields a 10-character token. A hash shorter than 20 characters
        // would make substring throw StringIndexOutOfBoundsException.
        token = Md5Util.md5Upper(token).substring(10, 20);
        return token;
    }

    private void bindRefreshButton()
    {
        refreshButton.setOnClickListener(retryListener);
    }

    /**
     * page refresh
     */
    private void reloadPage()
    {
        // The flag is reset before reloading, and a null webView is skipped, so a call before
        // initWebView does nothing.
        reloadPending = false;
        if (webView != null)
            webView.reload();
    }

    /**
     * Final and package-visible, giving other classes in this package a way to run reloadPage.
     */
    final void retryLoad()
    {
        reloadPage();
    }
    
    /**
     * exitpage
     */
    private void exitPage()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_oa_layout);

        // init WebView
        initWebView();

        // bind refresh button
        bindRefreshButton();

        // load url
        loadOaUrl();

    }

    @Override
    protected void onDestroy()
    {
        // webView.destroy runs after super.onDestroy, and only if initWebView assigned it.
        super.onDestroy();

        if (webView != null)
        {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is acted on: it steps back through the WebView history when there is
        // any, and otherwise finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (webView != null && webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                exitPage();
            }
        }
        // Always returns false, even after handling back.
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
