/*
 * Receives a trace-list response for MyTraceActivity, closes every loading indicator and hands the
 * text to the activity's parser.
 */
package com.dortefen.crm.radar.activity;

class MyTraceLoadListener implements com.dortefen.crm.http.volley.ResponseListener {
    final MyTraceActivity myTraceActivity;

    MyTraceLoadListener(MyTraceActivity activity) {
        this.myTraceActivity = activity;
    }

    public void handleTraceListResponse(String response) {
        myTraceActivity.dismissLoadingDialog();
        // Both the header and the footer indicators are finished, since this listener does not
        // know which one started the request.
        myTraceActivity.refreshView.onHeaderRefreshFinish();
        myTraceActivity.refreshView.onFooterLoadFinish();
        myTraceActivity.parseTraceResponse(response);
    }

    @Override
    public void onResponse(Object response) {
        handleTraceListResponse((String)response);
    }
}
