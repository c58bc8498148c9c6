package com.welbefen.kit.internal.common;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONArray;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.UserService;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.internal.common.bean.UserToken;

class SystemWebViewClient extends WebViewClient {
    final SystemWebViewActivity activity;

    SystemWebViewClient(SystemWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // A start value of 1 gives the bar a nonzero value until SystemWebChromeClient reports
            // real progress.
            activity.progressBar.setProgress(1);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // For login URLs only the prefix is logged, so the token values stay out of the log.
        Log.e("url>>>", url.startsWith("native://loginWithToken") ? "native://loginWithToken" : url);
        if (url.startsWith("native://loginWithToken")) {
            NativeOperation nativeOperation = new NativeOperation();
            nativeOperation.construct(url);
            // The first parameter is itself a JSON array string. If a login URL's parameter list
            // is null or empty, result stays false and the WebView loads the URL itself.
            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {
                // Token fields arrive in order: access token, token type, expiry, refresh token
                JSONArray params = JSONArray.parseArray(nativeOperation.getParam().getString(0));
                String access_token = null, token_type = null, expires_in = null, refresh_token = null;
                // Positions past the fourth are ignored, and missing positions leave fields null.
                // For example, a two-element array sets only the access token and token type.
                for (int i = 0; i < params.size(); i++) {
                    if (i == 0) {
                        access_token = params.getString(i);
                    } else if (i == 1) {
                        token_type = params.getString(i);
                    } else if (i == 2) {
                        expires_in = params.getString(i);
                    } else if (i == 3) {
                        refresh_token = params.getString(i);
                    }
                }
                UserToken userToken = new UserToken();
                userToken.setAccess_token(access_token);
                userToken.setToken_type(token_type);
                // A missing or non-numeric expiry leaves it 0, as UserService's token parse does.
                try {
                    userToken.setExpires_in(Long.parseLong(expires_in));
                } catch (NumberFormatException e) {
                    userToken.setExpires_in(0);
                }
                userToken.setRefresh_token(refresh_token);
                UserCache.getInstance().saveUserToken(userToken);
                UserService service = new UserService();
                MxKitUtils.clearCurrentConversationId(activity);
                MxKitUtils.clearDraftConversationId(activity);
                MxKitUtils.setRequestHeaders();
                // Without network, the login is failed at once through MXKit instead of sending
                // the identity request.
                if (MxKitUtils.isNetworkAvailable(activity)) {
                    service.fetchUserIdentities(new SystemWebViewLoginCallback(this, activity));
                } else {
                    MXKit.getInstance().loginFail();
                }
                // Returning true tells the WebView the URL was handled, so it does not try to load
                // the native scheme.
                result = true;
            }
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling stops loading a page that has a certificate error instead of proceeding.
        sslErrorHandler.cancel();
    }

}
