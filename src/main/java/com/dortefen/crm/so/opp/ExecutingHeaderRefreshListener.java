/*
 * Pull-down resets pageIndex to 1 so that loadData(false) fetches the first page again, and its
 * reply replaces the displayed list.
 */
package com.dortefen.crm.so.opp;

import com.dortefen.crm.view.PullToRefreshView;

class ExecutingHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final SoMyOppExcutingFragmet soMyOppExcutingFragmet;
    ExecutingHeaderRefreshListener(SoMyOppExcutingFragmet soMyOppExcutingFragmet){
        this.soMyOppExcutingFragmet = soMyOppExcutingFragmet;
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        soMyOppExcutingFragmet.pageIndex = 1;
        soMyOppExcutingFragmet.loadData(false);
    }
}
