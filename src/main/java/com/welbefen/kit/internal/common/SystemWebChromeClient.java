/*
 * Chrome client for SystemWebViewActivity. It asks the user about page geolocation requests, feeds
 * load progress into the activity's progress bar, and shows each page title in the title view.
 */
package com.welbefen.kit.internal.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SystemWebChromeClient extends WebChromeClient {
    final SystemWebViewActivity activity;

    SystemWebChromeClient(SystemWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog is titled with the requesting origin. Allow grants the request, while deny or
        // dismissing the dialog refuses it. In each case the final false means the answer is not
        // retained for later requests.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("该网页请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The progress bar is checked for null before use. newProgress is the 0 to 100 value that
        // WebView reports.
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
        super.onReceivedTitle(view, title);
    }

}
