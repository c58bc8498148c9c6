package com.dortefen.crm.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Confirms the pending JavaScript alert, letting the page's script continue.
 */
class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final HttpWebChromeClient chromeClient;

    JsAlertConfirmListener(HttpWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
