/*
 * Reloads the trace list from its first page when the pull-to-refresh header is pulled.
 */
package com.dortefen.crm.radar.activity;

import com.dortefen.crm.view.PullToRefreshView;

class MyTraceHeaderRefreshListener implements com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener {
    final MyTraceActivity myTraceActivity;

    MyTraceHeaderRefreshListener(MyTraceActivity mytraceactivity) {
        this.myTraceActivity = mytraceactivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pulltorefreshview) {
        // Resetting to 1 before loadByRole makes the reload start over.
        myTraceActivity.pageIndex = 1;
        myTraceActivity.loadByRole();
    }
}
