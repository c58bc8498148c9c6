/*
 * Handles pull-up paging for SoMyOppEndFragmet, either stopping with a toast or asking the
 * fragment for the next page.
 */
package com.dortefen.crm.so.opp;

import android.widget.Toast;

import com.dortefen.crm.view.PullToRefreshView;

class EndFooterLoadListener implements PullToRefreshView.OnFooterLoadListener {
    final SoMyOppEndFragmet soMyOppEndFragmet;
    EndFooterLoadListener(SoMyOppEndFragmet soMyOppEndFragmet) {
        this.soMyOppEndFragmet = soMyOppEndFragmet;
    }
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The opportunities list holds only the last page received, so fewer than 10 rows (say 7)
        // counts as the final page: a toast is shown and the footer closed. A null list, or 10 or
        // more rows, moves pageIndex from 2 to 3 and requests that page.
        if (soMyOppEndFragmet.opportunities != null && soMyOppEndFragmet.opportunities.size() < 10) {
            Toast.makeText(soMyOppEndFragmet.getActivity(), "\u65e0\u66f4\u591a\u7684\u6570\u636e", Toast.LENGTH_SHORT).show();
            soMyOppEndFragmet.refreshView.onFooterLoadFinish();
        } else {
            soMyOppEndFragmet.pageIndex++;
            soMyOppEndFragmet.loadData(false);
        }
    }
}
