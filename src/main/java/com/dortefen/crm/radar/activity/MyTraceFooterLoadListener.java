/*
 * Loads the next page of the trace list when the pull-to-refresh footer is pulled.
 */
package com.dortefen.crm.radar.activity;

import com.dortefen.crm.view.PullToRefreshView;

class MyTraceFooterLoadListener implements com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener {
    final MyTraceActivity myTraceActivity;

    MyTraceFooterLoadListener(MyTraceActivity mytraceactivity) {
        this.myTraceActivity = mytraceactivity;
    }

    @Override
    public void onFooterLoad(PullToRefreshView pulltorefreshview) {
        // The index is raised before loadByRole runs, so that call sees the new page number.
        myTraceActivity.pageIndex = 1 + myTraceActivity.pageIndex;
        myTraceActivity.loadByRole();
    }
}
