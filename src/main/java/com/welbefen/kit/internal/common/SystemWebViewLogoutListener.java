/*
 * Logout button handler that reports a login failure to MXKit and then closes
 * SystemWebViewActivity.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.MXKit;

class SystemWebViewLogoutListener implements View.OnClickListener {
    final SystemWebViewActivity activity;

    SystemWebViewLogoutListener(SystemWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MXKit.getInstance().loginFail();
        activity.finish();
    }

}
