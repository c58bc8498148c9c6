package com.dortefen.crm.radar.activity;

/**
 * Ends both refresh animations before parsing, since either a header refresh or a footer load may
 * have started the request.
 */
class MyTraceLoadListener implements com.dortefen.crm.http.volley.ResponseListener {
    final MyTraceActivity myTraceActivity;

    MyTraceLoadListener(MyTraceActivity mytraceactivity) {
        this.myTraceActivity = mytraceactivity;
    }

    public void handleTraceListResponse(String s) {
        myTraceActivity.dismissLoadingDialog();
        myTraceActivity.refreshView.onHeaderRefreshFinish();
        myTraceActivity.refreshView.onFooterLoadFinish();
        myTraceActivity.parseTraceResponse(s);
    }

    @Override
    public void onResponse(Object obj) {
        handleTraceListResponse((String)obj);
    }
}
