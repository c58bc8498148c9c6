/*
 * Click handler for the web view screen that reloads the page only when the clicked view is the
 * refresh control; clicks on other views do nothing.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.R;

class WebViewRefreshListener implements View.OnClickListener {
    final HttpWebViewActivity activity;

    WebViewRefreshListener(HttpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuba_oa_refresh:
                activity.retryLoad();
                break;
        }
    }
}
