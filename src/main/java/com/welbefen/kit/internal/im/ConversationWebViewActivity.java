/*
 * Shows a web page inside the conversation module, with a title bar and a back/forward/refresh
 * footer. onCreate reads the title, URL and share link from the intent, wires the buttons and web
 * clients, then adjusts the URL and loads it. The mxLayout query value can hide bars. An ocu_id is
 * taken from the share link or the URL. Extra params are appended. URLs on the configured server
 * host are loaded with bearer-token headers. The back key is swallowed in fullscreen; otherwise it
 * first closes a custom video view, then steps back through page history, and only then finishes.
 */
package com.welbefen.kit.internal.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.R;
import com.welbefen.kit.SharePopupWindow;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserToken;
import com.welbefen.kit.ui.web.WebManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ConversationWebViewActivity extends BaseActivity {
   WebView webView;
   WebManager webManager;
   ProgressBar progressBar;

   ImageButton rightButton;
   RelativeLayout footerLayout;

   Button backButton;
   Button forwardButton;
   Button refreshButton;

   SharePopupWindow progressPopup;

   /**
    * The page address. onCreate may extend it with ext_params and prefix it with the server host,
    * so after loading it holds the address actually passed to loadUrl.
    */
   String url;

   ShareLink shareLink;
   private String title;
   /**
    * Filled by parseOcuId: from the share link when it carries one, otherwise from an ocu_id query
    * parameter of an sso_redirect URL.
    */
   String ocuId;

   private VideoChromeClient videoChromeClient;


   RelativeLayout titleLayout;

   /**
    * Treats the integer after mxLayout= in the decoded URL as a bit mask. Bit 1 keeps the title
    * bar, bit 2 the footer, bit 4 the right title button, and each cleared bit hides its view.
    * Example: mxLayout=5 (binary 101) keeps the title and the button but hides the footer, and
    * mxLayout=0 hides all three. A missing or non-numeric value changes nothing.
    */
   private void applyLayoutFlags(String url){
      if(url!=null){
         String decodedLayout = null;
         try {
            decodedLayout = URLDecoder.decode(url, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }
         if(decodedLayout!=null){
            // Tries ?mxLayout= first and then &mxLayout=, so the parameter is found whether it is
            // the first one in the query or a later one.
            int layoutIndex = decodedLayout.indexOf("?mxLayout=");
            if(layoutIndex<0){
               layoutIndex = decodedLayout.indexOf("&mxLayout=");
            }

            if(layoutIndex>0){
               // Skipping the separator and then "mxLayout=" leaves the value up to the next & or
               // the end. Example: "...&mxLayout=3&x=1" yields "3".
               String layout = decodedLayout.substring(layoutIndex+1);
               int endIndex = layout.indexOf("&");
               if(endIndex!=-1){
                  layout = layout.substring("mxLayout".length()+1,endIndex);
               } else {
                  layout = layout.substring("mxLayout".length()+1);

               }
               try{
                  int layoutValue = Integer.parseInt(layout);
                  if((layoutValue&0x01)==0){
                     if(titleLayout==null){
                        titleLayout = (RelativeLayout)findViewById(R.id.webview_title);
                     }
                     titleLayout.setVisibility(View.GONE);
                  }
                  if((layoutValue&0x02)==0){
                     if(footerLayout==null){
                        footerLayout = (RelativeLayout)findViewById(R.id.webview_footer);
                     }
                     footerLayout.setVisibility(View.GONE);
                  }
                  if((layoutValue&0x04)==0){
                     if(rightButton==null){
                        rightButton = (ImageButton)findViewById(R.id.title_right_share);
                     }
                     rightButton.setVisibility(View.GONE);
                  }



               }catch(NumberFormatException nfe){
                  nfe.printStackTrace();
               }
            }
         }
      }


   }
   /**
    * Loads url with headers built from the cached user: a Bearer Authorization header when the
    * access token is non-empty, the current identity's network id, and a form content type. With
    * no cached account the page loads with an empty header map.
    */
   private void loadWithAuthHeaders (){
      Map<String,String> headers = new HashMap();
      UserAccount account = UserCache.getInstance().getUserAccount();
      UserToken token = UserCache.getInstance().getUserToken();
      if(account!=null){
         if(token.getAccess_token()!=null&&!"".equals(token.getAccess_token())){
            headers.put("Authorization","Bearer "+token.getAccess_token());
         }
         headers.put("NETWORK_ID",String.valueOf(account.getCurrentIdentity().getNetwork_id()));
         headers.put("Content-Type","application/x-www-form-urlencoded");

      }
      webView.loadUrl(url,headers);
   }
    /**
     * The share link's ocu_id wins. The URL is decoded and searched only when that id is absent or
     * empty, and only sso_redirect URLs are searched. Example: "...sso_redirect?ocu_id=42&x=1"
     * gives ocuId "42". With no ocu_id parameter the field keeps its previous value.
     */
    private void parseOcuId(String url){
       if(shareLink!=null&&shareLink.getOcu_id()!=null&&!"".equals(shareLink.getOcu_id())){
          ocuId = shareLink.getOcu_id();
       } else if (url!=null){
          String decodedUrl = null;
          try {
             decodedUrl = URLDecoder.decode(url,"UTF-8");
          } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
          }
          if(decodedUrl!=null&&decodedUrl.indexOf("sso_redirect?")!=-1){
             //should be a sso redirect url
             int ocuIndex = decodedUrl.indexOf("?ocu_id=");
             if(ocuIndex<0){
                ocuIndex = decodedUrl.indexOf("&ocu_id=");
             }
             if(ocuIndex>0){
                String ocu = decodedUrl.substring(ocuIndex+1);
                int endIndex = ocu.indexOf("&");
                if(endIndex!=-1){
                   ocu = ocu.substring("ocu_id".length()+1,endIndex);
                } else {
                   ocu = ocu.substring("ocu_id".length()+1);

                }
                ocuId = ocu;
             }
          }
       }
    }

    WebViewShareHandler webHelper = null;
   /**
    * Copies title, url and shareLink from the intent extras. Without extras all three stay null,
    * and onCreate then loads nothing.
    */
   private void readIntentExtras(){
      final Bundle extras = this.getIntent().getExtras();
      if(extras!=null){
         title = extras.getString("conversation_webview_title");
         url = extras.getString("conversation_webview_url");
         shareLink = (ShareLink)extras.getSerializable("share_graph");

      }
   }

    TextView titleView = null;
   private ImageButton leftButton = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webManager.onActivityResult(webView,requestCode,resultCode,data);
    }

    /**
     * Called when the activity is first created.
     */
   @SuppressLint("SetJavaScriptEnabled")
   @Override


   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      // Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
      // stay above it.
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

      setContentView(R.layout.mx_conversation_web_brower);


      webManager = MXUIEngine.getInstance().getWebManager();

      readIntentExtras();

      webView = (WebView) findViewById(R.id.webview);
      progressBar = (ProgressBar)findViewById(R.id.pb_download);


       leftButton = (ImageButton) findViewById(R.id.title_left_button);
       leftButton.setImageResource(R.drawable.mx_btn_close);
       leftButton.setOnClickListener(new WebViewCloseListener(this));

      titleLayout = (RelativeLayout)findViewById(R.id.webview_title);


      titleView = (TextView) findViewById(R.id.title_name);
      titleView.setText(title);

      rightButton = (ImageButton)findViewById(R.id.title_right_more);
      rightButton.setVisibility(View.VISIBLE);
      // Starts disabled, as do the back and forward buttons below. Nothing in this method enables
      // them.
      rightButton.setEnabled(false);
      webHelper = new WebViewShareHandler(this);

      rightButton.setOnClickListener(new WebViewMenuClickListener(this));

      footerLayout = (RelativeLayout)findViewById(R.id.webview_footer);

      backButton = (Button)findViewById(R.id.web_back);
      backButton.setEnabled(false);
      backButton.setOnClickListener(new WebViewBackListener(this));

      forwardButton =(Button)findViewById(R.id.web_forward);
      forwardButton.setEnabled(false);
      forwardButton.setOnClickListener(new WebViewForwardListener(this));

      refreshButton = (Button)findViewById(R.id.web_refresh);
      refreshButton.setOnClickListener(new WebViewReloadListener(this));

      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setUseWideViewPort(true);
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setSaveFormData(false);
      webSettings.setSavePassword(false);
      webSettings.setDomStorageEnabled(true);
      webSettings.setGeolocationEnabled(true);
      webSettings.setGeolocationDatabasePath(this.getFilesDir().getPath());
      // Appends the app's version name to the default user agent. It falls back to 1.0.0 when the
      // package info cannot be found or the name is empty.
      String version = "";
      try {
         version = this.getPackageManager().getPackageInfo(this.getPackageName(),0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         version = "";
         e.getStackTrace();
      }
      if(version!=null&& !"".equals(version)) {
         webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " WelbefenMessenger/" + version);
      } else {
         webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " WelbefenMessenger/1.0.0");
      }
      webManager.setOnWebViewStateChangeListener(new ConversationWebViewStateListener(this));

      webView.setWebViewClient(new ConversationWebViewClient(this));
      // The chrome client is given the non-video and video layouts and the web view. onKeyDown
      // later asks it to hide a shown custom view.
      videoChromeClient = new VideoChromeClient(this, findViewById(R.id.nonVideoLayout), (ViewGroup) findViewById(R.id.videoLayout), null, webView);
      webView.setWebChromeClient(videoChromeClient);
      // Exposes ConversationWebViewHolder to page scripts under the name _VideoEnabledWebView.
      webView.addJavascriptInterface(new ConversationWebViewHolder(this), "_VideoEnabledWebView");
      webView.setDownloadListener(new WebDownloadListener(this));

      // Layout flags and ocu_id are read from the URL as it was passed in. This happens before
      // appendExtParams extends it and before any host prefix is added.
      if(url!=null&&!"".equals(url)){
         applyLayoutFlags(url);
         parseOcuId(url);
         appendExtParams();
         if(isServerUrl(url, MXKit.getInstance().getKitConfiguration().getServerHost())){
            loadWithAuthHeaders();
         } else if (url.startsWith("http://")||url.startsWith("https://")){
            webView.loadUrl(url);
         } else if (url.startsWith("/")){
            //appending server host
            url = MXKit.getInstance().getKitConfiguration().getServerHost()+url;
            loadWithAuthHeaders();
         } else {
            url = "http://"+url;
            webView.loadUrl(url);
         }

      }

   }

   /**
    * While true, onKeyDown consumes back presses without doing anything else.
    */
   boolean inFullscreen = false;

   /**
    * A URL matches only if it starts with the host and the host ends there: an exact match, a host
    * ending in /, or the next character being /, ? or #. Example: host "hostA" matches "hostA/a"
    * and "hostA?x" but not "hostAB/a", so auth headers never go to a host that merely shares the
    * prefix.
    */
   private static boolean isServerUrl(String url, String serverHost) {
      if (url == null || serverHost == null || "".equals(serverHost) || !url.startsWith(serverHost)) {
         return false;
      }
      if (url.length() == serverHost.length() || serverHost.endsWith("/")) {
         return true;
      }
      return "/?#".indexOf(url.charAt(serverHost.length())) >= 0;
   }

   /**
    * Adds the intent's ext_params string to url. For sso_redirect URLs it is URL-encoded and
    * nested as a single ext_params parameter. Otherwise it is appended raw, after ? or & depending
    * on whether a query already exists. Example: "a/page" plus "k=v" becomes "a/page?k=v", and
    * "a/page?x=1" becomes "a/page?x=1&k=v".
    */
   private void appendExtParams() {
      String params = this.getIntent().getStringExtra("ext_params");
      if (params != null && !"".equals(params)) {
         if (url != null) {
            if (url.indexOf("sso_redirect?") != -1) {
               try {
                  params = URLEncoder.encode(params, "UTF-8");
               } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
               }
               url += "&ext_params=" + params;
            } else if (url.indexOf("?") != -1) {
               url += "&" + params;
            } else {
               url += "?" + params;
            }
         }
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (inFullscreen)
            return true;
         else if (!videoChromeClient.hideCustomViewIfShowing()) {
            // Reached only when no custom view was showing. Page history is walked back first, and
            // the activity finishes only when there is nothing left to go back to.
            if (webView.canGoBack()) {
               webView.goBack();
               return true;
            } else {
               finish();
               return false;
            }
         }
      }
      return false;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Pauses the web view with the activity, so its extra processing stops while the screen is
      // hidden. onResume undoes this.
      if (webView != null)
         webView.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (webView != null)
         webView.onResume();
   }


}
