package com.dortefen.crm.radar.activity;

/**
 * Does the same work as MyTraceLoadListener for refresh replies.
 */
class MyTraceRefreshCallback implements com.dortefen.crm.http.volley.ResponseListener {
    final MyTraceActivity myTraceActivity;

    MyTraceRefreshCallback(MyTraceActivity mytraceactivity) {
        this.myTraceActivity = mytraceactivity;
    }

    public void handleTraceRefreshResponse(String s) {
        myTraceActivity.dismissLoadingDialog();
        myTraceActivity.refreshView.onHeaderRefreshFinish();
        myTraceActivity.refreshView.onFooterLoadFinish();
        myTraceActivity.parseTraceResponse(s);
    }

    @Override
    public void onResponse(Object obj) {
        handleTraceRefreshResponse((String)obj);
    }
}
