/*
 * Handles pull-up paging for SoMyOppExcutingFragmet, either stopping with a toast or asking the
 * fragment for the next page.
 */
package com.dortefen.crm.so.opp;

import android.widget.Toast;

import com.dortefen.crm.view.PullToRefreshView;

class ExecutingFooterLoadListener implements PullToRefreshView.OnFooterLoadListener {
    final SoMyOppExcutingFragmet soMyOppExcutingFragmet;
    ExecutingFooterLoadListener(SoMyOppExcutingFragmet soMyOppExcutingFragmet) {
        this.soMyOppExcutingFragmet = soMyOppExcutingFragmet;
    }
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Only the last received page is held, so 7 rows ends paging with a toast and a closed
        // footer. A null list, or 10 or more rows, advances pageIndex, for example from 1 to 2,
        // and loads again.
        if (soMyOppExcutingFragmet.opportunities != null && soMyOppExcutingFragmet.opportunities.size() < 10) {
            Toast.makeText(soMyOppExcutingFragmet.getActivity(), "\u65e0\u66f4\u591a\u7684\u6570\u636e", Toast.LENGTH_SHORT).show();
            soMyOppExcutingFragmet.refreshView.onFooterLoadFinish();
        } else {
            soMyOppExcutingFragmet.pageIndex++;
            soMyOppExcutingFragmet.loadData(false);
        }
    }
}
