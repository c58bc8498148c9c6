/*
 * Performs the same steps as MyTraceLoadListener for a trace response: dismiss the dialog, finish
 * both refresh indicators, then parse.
 */
package com.dortefen.crm.radar.activity;

class MyTraceRefreshCallback implements com.dortefen.crm.http.volley.ResponseListener {
    final MyTraceActivity myTraceActivity;

    MyTraceRefreshCallback(MyTraceActivity activity) {
        this.myTraceActivity = activity;
    }

    public void handleTraceRefreshResponse(String response) {
        myTraceActivity.dismissLoadingDialog();
        myTraceActivity.refreshView.onHeaderRefreshFinish();
        myTraceActivity.refreshView.onFooterLoadFinish();
        // Parsing comes last, so the indicators are already finished if it throws.
        myTraceActivity.parseTraceResponse(response);
    }

    @Override
    public void onResponse(Object response) {
        handleTraceRefreshResponse((String)response);
    }
}
