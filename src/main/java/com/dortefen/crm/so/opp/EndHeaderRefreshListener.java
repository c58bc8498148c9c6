/*
 * Pull-down restarts paging: pageIndex returns to 1 and loadData(false) fetches the first page,
 * whose reply replaces the whole list.
 */
package com.dortefen.crm.so.opp;

import com.dortefen.crm.view.PullToRefreshView;

class EndHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final SoMyOppEndFragmet soMyOppEndFragmet;
    EndHeaderRefreshListener(SoMyOppEndFragmet soMyOppEndFragmet){
        this.soMyOppEndFragmet = soMyOppEndFragmet;
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        soMyOppEndFragmet.pageIndex = 1;
        soMyOppEndFragmet.loadData(false);

    }
}
